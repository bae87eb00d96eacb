// Stand-in for the TalkingData game analytics SDK's account: its events go to the log.
package com.tendcloud.tenddata;

public class TDGAAccount {

    public enum AccountType {
        ANONYMOUS
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.log("account " + accountId);
        return new TDGAAccount();
    }

    public void setAccountType(AccountType type) {
        TalkingDataGA.log("account type " + type);
    }
}
