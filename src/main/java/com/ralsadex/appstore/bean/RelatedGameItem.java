/*
 * Serializable, read-only pointer to another game: its id, display name and URL as strings, with
 * getters only and no setters.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 相关游戏
 */
public class RelatedGameItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String gameId;
    private String gameName;
    private String gameUrl;

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameUrl() {
        return gameUrl;
    }
}
