/*
 * Describes a game hall package for devices and resolves which channel code a chip belongs to. A
 * static block fills two chip lists from DeviceChipCodeEnum keys and registers each list with its
 * channel code, and getTencentChannelByChiepCode searches those registrations. Instances hold
 * version numbers, an APK URL template and a channel id; replaceUrl fills the template's $V$ and
 * $C$ placeholders from maxTVVersion and channelId, so both must be set before it is called.
 */
package com.ralsadex.project7.boss.gameapplication.thirdparty.gamehall.tencent;

import com.ralsadex.project7.boss.common.enums.DeviceChipCodeEnum;
import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class TencentGameHall  implements Serializable {

	private static final long serialVersionUID = -2014455250079082767L;
	
	
	public static List<String> C0036_CHIEPLIST = new ArrayList<String>();
	
	public static List<String> C2388_CHIEPLIST = new ArrayList<String>();
	
	/**
	 * Shared static registry read by getTencentChannelByChiepCode; its order matters, because a
	 * chip listed under several channels resolves to the last of them.
	 */
	public static List<TencentChannel> TENCENT_CHANNEL_LIST = new ArrayList<TencentChannel>();
	
	static{
		//频道号：200000036
		C0036_CHIEPLIST.add(DeviceChipCodeEnum.MS918.getKey());
		C0036_CHIEPLIST.add(DeviceChipCodeEnum.MS828.getKey());
		C0036_CHIEPLIST.add(DeviceChipCodeEnum.MTK5507.getKey());
		//频道号：10002388
		C2388_CHIEPLIST.add(DeviceChipCodeEnum.RT95.getKey());
		
		
		TencentChannel c_0036 = new TencentChannel();
		c_0036.setCode("200000036");
		c_0036.setChiepList(C0036_CHIEPLIST);
		
		TencentChannel c_2388 = new TencentChannel();
		c_2388.setCode("10002388");
		c_2388.setChiepList(C2388_CHIEPLIST);
		
		TENCENT_CHANNEL_LIST.add(c_0036);
		TENCENT_CHANNEL_LIST.add(c_2388);
	}

	private int uin;
	
	private List<String> device;
	
	@JsonProperty("MaxTVVersion")
	private long maxTVVersion;

	@JsonProperty("MaxControlVersion")
	private long maxControlVersion;
	
	@JsonProperty("hallMaxVersionCode")
	private long hallMaxVersionCode;

	@JsonProperty("hallApkUrl")
	private String hallApkUrl;
	
	@JsonProperty("curTime")
	private long curTime;

	@JsonProperty("chieplist")
	private List<String> chiepList = new ArrayList<String>();
	
	@JsonProperty("channelid")
	private String channelId;
	
	/**
	 * 包名
	 */
	@JsonProperty("packagename")
	private String packageName ;

	public int getUin() {
		return uin;
	}

	public void setUin(int uin) {
		this.uin = uin;
	}

	public List<String> getDevice() {
		return device;
	}

	public void setDevice(List<String> device) {
		this.device = device;
	}

	public long getMaxTVVersion() {
		return maxTVVersion;
	}

	public void setMaxTVVersion(long maxTVVersion) {
		this.maxTVVersion = maxTVVersion;
	}

	public long getMaxControlVersion() {
		return maxControlVersion;
	}

	public void setMaxControlVersion(long maxControlVersion) {
		this.maxControlVersion = maxControlVersion;
	}

	public long getHallMaxVersionCode() {
		return hallMaxVersionCode;
	}

	public void setHallMaxVersionCode(long hallMaxVersionCode) {
		this.hallMaxVersionCode = hallMaxVersionCode;
	}

	public String getHallApkUrl() {
		return hallApkUrl;
	}

	public void setHallApkUrl(String hallApkUrl) {
		this.hallApkUrl = hallApkUrl;
	}

	public long getCurTime() {
		return curTime;
	}

	public void setCurTime(long curTime) {
		this.curTime = curTime;
	}

	public List<String> getChiepList() {
		return chiepList;
	}

	public void setChipList(List<String> chiepList) {
		this.chiepList = chiepList;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * 替换apkUrl
	 * @throws Exception
	 */
	public void replaceUrl() throws Exception{
		// Both checks run before any replacement, so on failure hallApkUrl is left unchanged;
		// after one successful call no placeholders remain, and a second call changes nothing
		// unless the inserted values themselves contain a placeholder.
		if(StringUtils.isBlank(hallApkUrl)){
			throw new Exception("hallApkUrl 为空！");
		}
		
		// Zero is the unset value of this primitive field, so it is treated as missing; negative
		// versions pass this check.
		if(maxTVVersion == 0){
			throw new Exception("maxTVVersion 为空！");
		}
		
		// String.replace substitutes every occurrence: the template a/$V$/$C$.apk with
		// maxTVVersion 12 and channelId 10002388 becomes a/12/10002388.apk, and a null channelId
		// is inserted as the text null.
		hallApkUrl = hallApkUrl.replace("$V$", String.valueOf(maxTVVersion));
		hallApkUrl = hallApkUrl.replace("$C$", String.valueOf(channelId));
		
	}
	
	/**
	 * 根据chiep获取腾讯频道号
	 * @throws Exception
	 */
	public static String getTencentChannelByChiepCode(String chiepCode) throws Exception{
		// Scans every channel without stopping early, so the last match wins. With no match, or
		// with a null chiepCode, result stays empty and the method throws instead of returning; a
		// code equal to the key of DeviceChipCodeEnum.MS828 returns 200000036.
		String result = "";
		for(TencentChannel tencentChannel : TENCENT_CHANNEL_LIST){
			List<String> chiepList = tencentChannel.getChiepList();
			for(String chiep : chiepList){
				if(chiep.equals(chiepCode)){
					result = tencentChannel.getCode();
				}
			}
		}
		if(StringUtils.isBlank(result)){
			throw new Exception("频道号未设置！");
		}
		
		return result;
	}
	
	/**
	 * Prints the channel code resolved for the string MS918, and throws if no registered chip key
	 * equals it.
	 */
	public static void main(String[] args) throws Exception{
		System.out.println(TencentGameHall.getTencentChannelByChiepCode("MS918"));
		
	}

}
