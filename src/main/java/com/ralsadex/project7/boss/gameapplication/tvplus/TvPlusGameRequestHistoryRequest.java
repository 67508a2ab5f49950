/*
 * Request wrapper that adds one request-history record to the common request base type.
 */
package com.ralsadex.project7.boss.gameapplication.tvplus;

import com.ralsadex.project7.boss.common.base.BaseRequest;

import java.io.Serializable;

public class TvPlusGameRequestHistoryRequest  extends BaseRequest implements Serializable{

  private static final long serialVersionUID = -1949991174188844283L;
   
  /**
   * Created eagerly so callers can fill the nested record straight away; the getter returns null
   * only after the setter is passed null.
   */
  private TvPlusGameRequestHistory tvPlusGameRequestHistory = new TvPlusGameRequestHistory();

public TvPlusGameRequestHistory getTvPlusGameRequestHistory() {
	return tvPlusGameRequestHistory;
}

public void setTvPlusGameRequestHistory(TvPlusGameRequestHistory tvPlusGameRequestHistory) {
	this.tvPlusGameRequestHistory = tvPlusGameRequestHistory;
}
  
  
}
