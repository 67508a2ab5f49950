/*
 * Serializable marker type with no fields yet.
 */
package com.ralsadex.project7.boss.giftsbless.client;

import java.io.Serializable;

public class UserPhoto  implements Serializable{

private static final long serialVersionUID = -982792718512112795L;
   
}
