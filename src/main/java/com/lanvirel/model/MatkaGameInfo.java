/*
 * Describes one market: id, name, bid open and close times, result times, current result, message,
 * default bidding date and game, bidding status and status, all as strings. It is Serializable, so
 * it can travel between screens in an Intent or Bundle. bidding_status decides whether play is
 * allowed, and default_bidding_game decides whether OPEN game types are blocked for today.
 */
package com.lanvirel.model;

import java.io.Serializable;

public class MatkaGameInfo implements Serializable {
    private String id;
    private String name;
    private String open_time;
    private String close_time;
    private String result_open_time;
    private String result_close_time;
    private String result;
    private String msg;
    private String default_bidding_date;
    /**
     * The game type list blocks OPEN types for today only when this equals "close" exactly,
     * case-sensitive.
     */
    private String default_bidding_game;
    /**
     * The market list treats only "1" as open. Any other value shows red and brings up the closed
     * dialog on play.
     */
    private String bidding_status;
    /**
     * Has a setter but no getter, so nothing shown here reads it.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public String getResult_open_time() {
        return result_open_time;
    }

    public void setResult_open_time(String result_open_time) {
        this.result_open_time = result_open_time;
    }

    public String getResult_close_time() {
        return result_close_time;
    }

    public void setResult_close_time(String result_close_time) {
        this.result_close_time = result_close_time;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getDefault_bidding_date() {
        return default_bidding_date;
    }

    public void setDefault_bidding_date(String default_bidding_date) {
        this.default_bidding_date = default_bidding_date;
    }

    public String getDefault_bidding_game() {
        return default_bidding_game;
    }

    public void setDefault_bidding_game(String default_bidding_game) {
        this.default_bidding_game = default_bidding_game;
    }

    public String getBidding_status() {
        return bidding_status;
    }

    public void setBidding_status(String bidding_status) {
        this.bidding_status = bidding_status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
