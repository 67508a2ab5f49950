/*
 * Declares a serialisable type with no fields or methods of its own.
 */
package com.ralsadex.project7.boss.smartplay.smartplayactivityinfo.valueobject;

import java.io.Serializable;

public class ValidApplication implements Serializable{
    private static final long serialVersionUID = 7708170485008232672L;
    
}
