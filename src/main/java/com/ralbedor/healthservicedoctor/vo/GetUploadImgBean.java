/*
 * Holds one image upload record as a plain mutable bean. Each field has a getter and setter that
 * read or write it directly, with no checks. Strings stay null and YWLX stays 0 until set. It
 * carries the same fields as PicUploadModelBean plus SCRQ, names its key field Id rather than ID,
 * and does not implement Serializable.
 */
package com.ralbedor.healthservicedoctor.vo;

public class GetUploadImgBean{
	private String Id;
	private int YWLX;//影像类别
	private String YWCODE;//业务代码
	private String YWLSH;
	private String YWIMG;
	private String SCRQ;
	private String SCYSBM;
	private String SCYSXM;
	private String SCJGDM;
	private String SCJGMC;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public int getYWLX() {
		return YWLX;
	}
	public void setYWLX(int yWLX) {
		YWLX = yWLX;
	}
	public String getYWCODE() {
		return YWCODE;
	}
	public void setYWCODE(String yWCODE) {
		YWCODE = yWCODE;
	}
	public String getYWLSH() {
		return YWLSH;
	}
	public void setYWLSH(String yWLSH) {
		YWLSH = yWLSH;
	}
	public String getYWIMG() {
		return YWIMG;
	}
	public void setYWIMG(String yWIMG) {
		YWIMG = yWIMG;
	}
	public String getSCRQ() {
		return SCRQ;
	}
	public void setSCRQ(String sCRQ) {
		SCRQ = sCRQ;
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
