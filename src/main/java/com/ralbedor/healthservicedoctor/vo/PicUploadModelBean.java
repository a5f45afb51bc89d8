package com.ralbedor.healthservicedoctor.vo;

import java.io.Serializable;

/**
 * 上传图片参数
 *
参数名称	类型	说明
YWLX	int	影像类别
YWCODE	string	业务代码
YWLSH	string	流水号
YWIMG	string	影像数据
SCYSBM	string	医生工号
SCYSXM	string	姓名
SCJGDM	string	机构代码
SCJGMC	string	机构名称 
 */
public class PicUploadModelBean implements Serializable {

	/**
	 * ID is not in the parameter table above. Every field keeps the upper-case parameter spelling,
	 * and getID/setID follow it.
	 */
	private String ID;
	/**
	 * Being a primitive int, an unset image category is 0 rather than null.
	 */
	private int YWLX;//影像类别
	
	private String YWLSH;//流水号
	private String YWCODE;//业务代码
	/**
	 * The image content is held as a String, not as bytes.
	 */
	private String YWIMG;//影像数据
	
	private String SCYSBM;//工号
	private String SCYSXM;//姓名
	private String SCJGDM;//机构代码
	private String SCJGMC;//机构名称
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public int getYWLX() {
		return YWLX;
	}
	public void setYWLX(int yWLX) {
		YWLX = yWLX;
	}
	public String getYWLSH() {
		return YWLSH;
	}
	public void setYWLSH(String yWLSH) {
		YWLSH = yWLSH;
	}
	

	public String getYWCODE() {
		return YWCODE;
	}
	public void setYWCODE(String yWCODE) {
		YWCODE = yWCODE;
	}
	public String getYWIMG() {
		return YWIMG;
	}
	public void setYWIMG(String yWIMG) {
		YWIMG = yWIMG;
	}
	public String getSCYSBM() {
		return SCYSBM;
	}
	public void setSCYSBM(String sCYSBM) {
		SCYSBM = sCYSBM;
	}
	public String getSCYSXM() {
		return SCYSXM;
	}
	public void setSCYSXM(String sCYSXM) {
		SCYSXM = sCYSXM;
	}
	public String getSCJGDM() {
		return SCJGDM;
	}
	public void setSCJGDM(String sCJGDM) {
		SCJGDM = sCJGDM;
	}
	public String getSCJGMC() {
		return SCJGMC;
	}
	public void setSCJGMC(String sCJGMC) {
		SCJGMC = sCJGMC;
	}
	
}
