/*
 * Stores an attachment's bytes on disk under a fixed root, in content/documentType/documentClass.
 * A timestamp is added to the base name, plus a counter when needed, so that names do not collide.
 * A missing type falls back to send and a missing class to askfor. The file is written only if
 * isInside confirms that its canonical path lies within the content directory.
 */
package com.meltano.filehandle;

import com.frameworkset.common.poolman.DBUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 附件处理类
 * <br>
 * 定义各种处理规则 ---
 * 存放路径，命名规则等
 */
public class FileHandle{
	
	/**
	 * 审核
	 */
	public static final String DOCUMENT_FILEPATH_AUDIT = "audit";
	/**
	 * 申请
	 */
	public static final String DOCUMENT_FILEPATH_ASKFOR = "askfor";
	/**
	 * 省府发文
	 */
	public static final String DOCUMENT_FILEPATH_FROMPROVINCE = "fromprovince";
	/**
	 * 阅读文件
	 */
	public static final String DOCUMENT_FILEPATH_READFILE = "readfile";
	
	/**
	 * 收文路径
	 */
	public static final String DOCUMENT_FILETYPEPATH_RECEIVE = "receive";
	/**
	 * 发文路径
	 */
	public static final String DOCUMENT_FILETYPEPATH_SEND = "send";
	/**
	 * 其他路径
	 */
	public static final String DOCUMENT_FILETYPEPATH_OTHER = "other";
	
	/**
	 * 附件存放根目录
	 */
	public String absolutePath = "d:/project/sbgtdoc/doc";
	/**
	 * 处理附件
	 */
	public void handleAttachment(DocPic attachment){
		Object file = attachment.getPicBody();
		String fileName = attachment.getFileName();
		String documentType = attachment.getDocumentType();
		if (documentType == null) documentType = DOCUMENT_FILETYPEPATH_SEND;
		String documentClass = attachment.getDucumentClass();
		if (documentClass == null) documentClass = DOCUMENT_FILEPATH_ASKFOR;
		String extend = attachment.getExtend();
		// Runs only when no extension was set beforehand. "a.doc" becomes "a" and "doc". A name
		// without a dot gets an empty extension, so the path ends in a bare dot.
		if (extend == null){
			int idx = fileName.lastIndexOf(".");
			if (idx != -1){
				extend = fileName.substring(idx + 1);
				fileName = fileName.substring(0,idx);
			}
			else extend = "";
		}
		//为了避免文件重名 在原来的文件名后面加上时间后缀
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		// The suffix has one-second resolution. A later upload of the same name in the same second
		// gets a further "_1", "_2", ... so it does not map to the earlier one's path.
		fileName = new StringBuffer(fileName).append("_").append(format.format(new Date())).toString();
		StringBuffer path = new StringBuffer();
		path.append(absolutePath).append("/").append("content/").append(documentType)
				.append("/").append(documentClass)
				.append("/").append(fileName)
				.append(".").append(extend);
		String realPath = path.toString();
		File docFile = new File(realPath);
		for (int n = 1; docFile.exists(); n++)
			docFile = new File(new StringBuffer(realPath).insert(realPath.length() - extend.length() - 1, "_" + n).toString());
		try{
			File base = new File(new StringBuffer(absolutePath).append("/").append("content").toString());
			// A type, class or name with segments such as ".." can resolve outside content, and
			// such a file is silently not written.
			if (!isInside(base, docFile)) return;
		}catch(IOException e){
			e.printStackTrace();
			return;
		}
		File parent = docFile.getParentFile();
		if (!parent.exists()) parent.mkdirs();
		if (!docFile.exists()){
			try{
			docFile.createNewFile();
			FileOutputStream out = new FileOutputStream(docFile);
			try{
				// picBody must be a byte[]. Any other type throws ClassCastException, which is not
				// caught here.
				out.write((byte[])file);
			}finally{
				out.close();
			}
			}catch(IOException e){
				e.printStackTrace();
			}
		}
	}
	
	private static boolean isInside(File base, File file) throws IOException{
		String basePath = base.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		// Appending the separator keeps a sibling directory such as content2 from passing as
		// inside content.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.startsWith(prefix);
	}
	
	public void deletePicture(){
		
	}
	
	public static String getPathMap(int documenttype){
		return "photo";
	}
	
	public static void main(String[] args){
		DBUtil dbUtil = new DBUtil();
		try{
			dbUtil.executeSelect("sbgtdoc","select picbody from b_docpic");
			for(int i = 0;i < dbUtil.size();i++)
				System.out.println(dbUtil.getObject(i,0));
		}catch(SQLException e){
			e.printStackTrace();
		}
	}
}
