/*
 * Base of the address sets; each subclass's initUrls writes its host and addresses into Const.
 */
package com.ralsadex.appstore.utils.urlconfig;

public abstract class UrlAddrs {

    public abstract void initUrls();

}
