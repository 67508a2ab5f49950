/*
 * Extends the simple wheel award with draw settings: probability, total and remaining stock,
 * per-person limits per game and per day, a redeem code, collection points and display names.
 * toNewSimpleBigWheelGameAward copies the inherited fields into a fresh base-class object and
 * leaves out everything this subclass adds. Two nested enums list award types and material
 * subtypes, each constant carrying a code equal to its own name and a Chinese label.
 */
package com.ralsadex.appstore.bean;

import java.io.Serializable;

/**
 * 转盘奖品
 */
public class NewBigWheelGameAward extends NewSimpleBigWheelGameAward implements Serializable {

	private static final long serialVersionUID = -5473499717649796619L;

	/**
	 * A public, non-final static, so every award shares one value and any code may reassign it.
	 */
	public static int PROBABILITY_SCALE = 5;
	
	/**
	 * 转盘奖品收集点数量
	 */
	private int collectionpoint;

	/**
	 * 中奖概率
	 */
	private double probability;
	
	

	/**
	 * 总数量
	 */
	private int totalamount;

	/**
	 * 剩余数量
	 */
	private int remainamount;

	/**
	 * 每人每盘最多可抽中的奖品数量
	 */
	private int maxamountperpersonpergame;

	/**
	 * 每人每天最多可抽中的奖品数量
	 */
	private int maxamountperpersonperday;

	/**
	 * 多次使用的兑换码
	 */
	private MultipleUseRedeemCode multipleuseredeemcode;
	
	/**
	 * 奖品代金券
	 */
	private String cp;
	
	/**
	 * 转盘编辑名
	 */
	private String bigwheelgamename;
	
	/**
	 * 游戏图标
	 */
	private String gameIcon;
	
	/**
	 * 游戏标题
	 */
	private String gameTitle;
	
	//获取当前中奖数和时间，保存时会用到
	private String opt;

	//获取当前中奖数和时间，保存时会用到
	private String curtime;
	
	/**
	 * 当前中奖概率
	 */
	private double currentprobability;
	
	public String getOpt() {
		return opt;
	}


	public void setOpt(String opt) {
		this.opt = opt;
	}


	public String getCurtime() {
		return curtime;
	}


	public void setCurtime(String curtime) {
		this.curtime = curtime;
	}


	/**
	 * currentprobability is a separate double from probability; both read 0.0 until set, and
	 * nothing here derives one from the other.
	 */
	public double getCurrentprobability() {
		return currentprobability;
	}


	public void setCurrentprobability(double currentprobability) {
		this.currentprobability = currentprobability;
	}



	public double getProbability() {
		return probability;
	}


	public void setProbability(double probability) {
		this.probability = probability;
	}


	public int getTotalamount() {
		return totalamount;
	}


	public void setTotalamount(int totalamount) {
		this.totalamount = totalamount;
	}


	/**
	 * remainamount and totalamount are independent ints; this class never decrements remainamount
	 * or keeps it within totalamount.
	 */
	public int getRemainamount() {
		return remainamount;
	}


	public void setRemainamount(int remainamount) {
		this.remainamount = remainamount;
	}


	public int getMaxamountperpersonpergame() {
		return maxamountperpersonpergame;
	}


	public void setMaxamountperpersonpergame(int maxamountperpersonpergame) {
		this.maxamountperpersonpergame = maxamountperpersonpergame;
	}


	public int getMaxamountperpersonperday() {
		return maxamountperpersonperday;
	}


	public void setMaxamountperpersonperday(int maxamountperpersonperday) {
		this.maxamountperpersonperday = maxamountperpersonperday;
	}


	public MultipleUseRedeemCode getMultipleuseredeemcode() {
		return multipleuseredeemcode;
	}


	public void setMultipleuseredeemcode(MultipleUseRedeemCode multipleuseredeemcode) {
		this.multipleuseredeemcode = multipleuseredeemcode;
	}


	public String getCp() {
		return cp;
	}


	public void setCp(String cp) {
		this.cp = cp;
	}

	public int getCollectionpoint() {
		return collectionpoint;
	}

	public void setCollectionpoint(int collectionpoint) {
		this.collectionpoint = collectionpoint;
	}
	
	public String getBigwheelgamename() {
		return bigwheelgamename;
	}

	
	public void setBigwheelgamename(String bigwheelgamename) {
		this.bigwheelgamename = bigwheelgamename;
	}

	
	public String getGameIcon() {
		return gameIcon;
	}

	
	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}

	
	public String getGameTitle() {
		return gameTitle;
	}

	
	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}

	/**
	 * Builds a new base-class award and copies ten inherited fields: description, id, index,
	 * instructions, name, qrcode, type, validtime, picurl and gameid. Probability, stock, limits,
	 * redeem code, cp, collection points and the names declared here are dropped, so the result
	 * carries no draw settings.
	 */
	public NewSimpleBigWheelGameAward toNewSimpleBigWheelGameAward() {
		NewSimpleBigWheelGameAward simpleBigWheelGameAward = new NewSimpleBigWheelGameAward();
		simpleBigWheelGameAward.setDescription(this.getDescription());
		simpleBigWheelGameAward.setId(this.getId());
		simpleBigWheelGameAward.setIndex(this.getIndex());
		simpleBigWheelGameAward.setInstructions(this.getInstructions());
		simpleBigWheelGameAward.setName(this.getName());
		simpleBigWheelGameAward.setQrcode(this.getQrcode());
		simpleBigWheelGameAward.setType(this.getType());
		simpleBigWheelGameAward.setValidtime(this.getValidtime());
		simpleBigWheelGameAward.setPicurl(this.getPicurl());
		simpleBigWheelGameAward.setGameid(this.getGameid());
		return simpleBigWheelGameAward;
	}

	/**
	 * 转盘奖品的分类
	 */
	public enum BigWheelGameAwardTypeEnum {
		/**
		 * 实物
		 */
		MATERIAL("MATERIAL","实物"),
		/**
		 * 虚拟兑换码可多次使用
		 */
		VIRTUAL_MULTIPLE_USE("VIRTUAL_MULTIPLE_USE","虚拟兑换码可多次使用"),

		/**
		 * 虚拟兑换码单次使用
		 */
		VIRTUAL_SINGLE_USE("VIRTUAL_SINGLE_USE","虚拟兑换码单次使用"),
		/**
		 * 积分
		 */
		COLLECTION_POINT("COLLECTION_POINT", "积分"),
		/**
		 * 谢谢参与
		 */
		NONE("NONE", "谢谢参与");

		/**
		 * Each constant passes a code identical to its constant name, e.g. NONE gets code "NONE",
		 * so getCode() and name() agree for every listed constant.
		 */
		private BigWheelGameAwardTypeEnum(String code, String name) {
			this.code = code;
			this.name = name;
		}

		private String code;
		private String name;

		public String getCode() {
			return code;
		}

		/**
		 * Changes the code on the shared constant for the whole JVM, after which getCode() and
		 * name() no longer match.
		 */
		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	/**
	 * 实物二级分类
	 */
	public enum BigWheelGameAwardMaterialSubTypeEnum {
		/**
		 * 实物、普通实物
		 */
		NORMAL_MATERIAL("NORMAL_MATERIAL","普通实物"),
		/**
		 * 虚拟、全球播观影券
		 */
		GO_LIVE("GO_LIVE", "全球播观影券"),
		/**
		 * 虚拟、Q币
		 */
		QQ_COIN("QQ_COIN", "Q币"),
		/**
		 * 虚拟、勇者大冒险礼包
		 */
		BRAVE_ADVENTURE_PACKS("BRAVE_ADVENTURE_PACKS", "勇者大冒险礼包");

		/**
		 * Same pattern as the award type enum: the code equals the constant name, for example
		 * QQ_COIN has code "QQ_COIN", next to a Chinese label.
		 */
		private BigWheelGameAwardMaterialSubTypeEnum(String code, String name) {
			this.code = code;
			this.name = name;
		}

		private String code;
		private String name;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

	}
}
