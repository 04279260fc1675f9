/*
 * Holds one bid as four strings (digit, points, game type and patti), set once in the constructor
 * and read only through getters. Points stay text, so callers must parse them before any
 * arithmetic.
 */
package com.lanvirel.model;

public class BiddingInfo {
    private String biddingDigit;
    private String biddingPoints;
    private String biddingGameType;
    /**
     * Neither bidding list binds this value to its rows.
     */
    private String biddingGamePatti;

    public BiddingInfo(String biddingDigit, String biddingPoints, String biddingGameType, String biddingGamePatti) {
        this.biddingDigit = biddingDigit;
        this.biddingPoints = biddingPoints;
        this.biddingGameType = biddingGameType;
        this.biddingGamePatti = biddingGamePatti;
    }

    public String getBiddingDigit() {
        return biddingDigit;
    }

    public String getBiddingPoints() {
        return biddingPoints;
    }

    public String getBiddingGameType() {
        return biddingGameType;
    }

    public String getBiddingGamePatti() {
        return biddingGamePatti;
    }
}
