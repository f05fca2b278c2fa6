/*
 * Carries one uploaded image or attachment between the upload, the database and the file store. It
 * holds the bytes (picBody or the uploaded FileItem), the name split into base name and extension,
 * the storage path and the ids linking it to a document. setFileName fills both name fields at
 * once, and getKey/setKey expose docPicID as a key object. Equality rests on four integer ids
 * rather than on content.
 */
package com.meltano.filehandle;

import com.frameworkset.common.bean.ValueObject;

import java.util.List;

import org.apache.commons.fileupload.FileItem;

/**
 * 图片实体
 * <br>
 * (1)文件保存在 字段picBody 中存储格式为数据库blob类型
 * <br>
 * (2)文件保存在服务器端file格式
 * 则字段absolutePath表示服务器的绝对路径，
 * 这个绝对路径包含文件名
 */
public class DocPic extends ValueObject{
	
	/**
	 * 对应的文件绝对路径以及文件名
	 */
	private String absolutePath;
	/**
	 * 唯一的id
	 */
	private int docPicID;
	/**
	 * 图片类型 0---收文 1---公文 3---草稿 4---机要
	 */
	private String picType;
	/**
	 * 图片内容
	 */
	private Object picBody;
	/**
	 * 对应图片的文件名
	 */
	private String fileName;
	/**
	 * 对应图片的扩展名
	 */
	private String extend;
	private String fileSize;
	private FileItem item;
	private int identity;
	private int action;
	private int docInfoId;
	/**
	 * Starts at -1, so an object that never had it set compares unequal to any object where it was
	 * set to another value.
	 */
	private int straightMatterId = -1;
	private List docDraft;
	/**
	 * 文件类型
	 */
	private String documentType;
	/**
	 * 文件所属类别
	 */
	private String ducumentClass;

public Object getPicBody() {
	return picBody;
}
public void setPicBody(Object aPicBody) {
	picBody = aPicBody;
}
public String getFileName() {
	return fileName;
}
public void setFileName(String fileName) {
	// Splits at the last dot: "report.v2.pdf" gives fileName "report.v2" and extend "pdf". A name
	// with no dot leaves extend unchanged, and a null name throws NullPointerException.
	int idx = fileName.lastIndexOf(".");
	if (idx != -1){
		this.extend = fileName.substring(idx + 1);
		this.fileName = fileName.substring(0,idx);
	}
	else this.fileName = fileName;
}
public String getFileSize() {
	return fileSize;
}
public void setFileSize(String fileSize) {
	this.fileSize = fileSize;
}
public int getIdentity() {
	return identity;
}
public void setIdentity(int aIdentity) {
	identity = aIdentity;
}
public int getAction() {
	return action;
}
public void setAction(int action) {
	this.action = action;
}


public String getDocumentType() {
	return documentType;
}
public void setDocumentType(String documentType) {
	this.documentType = documentType;
}
public String getDucumentClass() {
	return ducumentClass;
}
public void setDucumentClass(String ducumentClass) {
	this.ducumentClass = ducumentClass;
}
public String getExtend() {
	return extend;
}
public void setExtend(String extend) {
	this.extend = extend;
}
public List getDocDraft() {
	return docDraft;
}
public void setDocDraft(List docDraft) {
	this.docDraft = docDraft;
}
public int getDocInfoId() {
	return docInfoId;
}
public void setDocInfoId(int docInfoId) {
	this.docInfoId = docInfoId;
}
public int getStraightMatterId() {
	return straightMatterId;
}
public void setStraightMatterId(int straightMatterId) {
	this.straightMatterId = straightMatterId;
}
public String getPicType() {
	return picType;
}
public void setPicType(String picType) {
	this.picType = picType;
}
public boolean equals(Object obj){
	if (!(obj instanceof DocPic)) return false;
	DocPic docPic = (DocPic)obj;
	// docPicID, the names, the path and the content take no part in equality. The getClass check
	// makes instances of different subclasses unequal even when their ids match.
	if (straightMatterId == docPic.straightMatterId
			&& docInfoId == docPic.docInfoId 
			&& identity == docPic.identity 
			&& action == docPic.action
			&& this.getClass().equals(docPic.getClass())) return true;
	else return false;
}
/**
 * Built from the fields equals compares, so equal objects hash alike.
 */
public int hashCode(){
	return ((straightMatterId * 31 + docInfoId) * 31 + identity) * 31 + action;
}
public String getAbsolutePath() {
	return absolutePath;
}
public void setAbsolutePath(String absolutePath) {
	this.absolutePath = absolutePath;
}
public Object getKey() {
	// The int id is boxed as a Long here, while setKey parses any key's string form as an int. So
	// a non-numeric key, or one beyond int range, throws NumberFormatException.
	return new Long(docPicID);
}
public void setKey(Object key) {
	this.docPicID = Integer.parseInt(key.toString());
}
public int getDocPicID() {
	return docPicID;
}
public void setDocPicID(int docPicID) {
	this.docPicID = docPicID;
}
public FileItem getItem() {
	return item;
}
public void setItem(FileItem item) {
	this.item = item;
}

}
