/*
 * Holds the play settings for a MONGOTV title on Android. Both the six-argument constructor and
 * Initialize mark the item as needing a client, set the APK_SENDBROADCAST play method, store the
 * video id and build the command string. The no-argument constructor does not set cpVid or
 * cmdString, so Initialize is the way to fill them after it.
 */
package com.ralsadex.project7.boss.imgo.program.playmethod.valueObject;

import com.ralsadex.project7.boss.common.enums.CPEnum;
import com.ralsadex.project7.boss.common.program.PlayMeta;

public class ImgoPlayMetaAndroid extends PlayMeta {

	private static final long serialVersionUID = 8982867859626493111L;

	private String packageName;

	public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public ImgoPlayMetaAndroid(){
	     cp = CPEnum.MONGOTV.getKey();
	     needClient = true;
	     playMethod = "APK_SENDBROADCAST";
	}
	public ImgoPlayMetaAndroid(String pkg, String action, String videoId, String episodeId,String episodeName, int playTime)
	{
    this.cpVid = videoId;
    cp = CPEnum.MONGOTV.getKey();
    needClient = true;
    playMethod = "APK_SENDBROADCAST";
    // pkg goes under 'action' and action goes under 'cmdstring'. For example, pkg "p", action "a",
    // videoId "v1", episodeId "e2", name "n" and playTime 30 give {'action':'p',
    // 'extra':{'cmdstring' : 'a', 'videoId':'v1','episodeId':'e2','episodename' : 'n',
    // 'currentPosition':30}}.
    cmdString = "{" + String.format("'action':'%s', 'extra':{'cmdstring' : '%s', 'videoId':'%s','episodeId':'%s','episodename' : '%s', 'currentPosition':%d}}", pkg, action, videoId, episodeId,episodeName, playTime);

  }

	public void Initialize(String pkg, String action, String videoId, String episodeId,String episodeName, int playTime)
	{
	   this.cpVid = videoId;
	   cp = CPEnum.MONGOTV.getKey();
       needClient = true;
       playMethod = "APK_SENDBROADCAST";
       cmdString = "{" + String.format("'action':'%s', 'extra':{'cmdstring' : '%s', 'videoId':'%s','episodeId':'%s','episodename' : '%s', 'currentPosition':%d}}", pkg, action, videoId, episodeId,episodeName, playTime);
	}

}
