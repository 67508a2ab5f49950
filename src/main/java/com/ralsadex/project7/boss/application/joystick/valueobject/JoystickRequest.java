/*
 * Wraps a Joystick in a request type built on BaseRequest, together with a cache-id string that
 * defaults to a fixed value.
 */
package com.ralsadex.project7.boss.application.joystick.valueobject;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;

public class JoystickRequest extends BaseRequest implements Serializable {
    private static final long serialVersionUID = 6580235011642550433L;
    /**
     * Starts as an empty Joystick, so getJoystick returns a usable object before any setter runs.
     */
    private Joystick joystick = new Joystick();
    private String idForCache = "static-id";

    public Joystick getJoystick() {
        return joystick;
    }

    public void setJoystick(Joystick joystick) {
        this.joystick = joystick;
    }

    public String getIdForCache() {
        return idForCache;
    }

    public void setIdForCache(String idForCache) {
        this.idForCache = idForCache;
    }
}
