/*
 * Serializable pair of strings, cp and playMethod, with plain accessors and a text form.
 */
package com.ralsadex.project7.boss.voicecloud.valueobject;

import java.io.Serializable;

public class SceneParam implements Serializable {
    private static final long serialVersionUID = 5358951357127455485L;

    private String cp;

    private String playMethod;

    public String getCp() {
        return cp;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public String getPlayMethod() {
        return playMethod;
    }

    public void setPlayMethod(String playMethod) {
        this.playMethod = playMethod;
    }

    @Override
    public String toString() {
        // Has no null guard, so an unset field prints as null inside the quotes, e.g. cp='null'.
        return "SceneParam{" + "cp='" + cp + '\'' + ", playMethod='" + playMethod + '\'' + '}';
    }
}
