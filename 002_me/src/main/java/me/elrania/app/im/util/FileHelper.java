package me.elrania.app.im.util;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class FileHelper {
	
	private static final int FILE_BUFFER_SIZE = 50 * 1024;
	
	/**
	 * Delete directory or file.
	 * @param pathname pathname
	 * @return true if the path existed and deletion was attempted
	 */
	public static boolean deleteDirectory(String pathname) {
		
		if(pathname == null){
			return false;
		}
		
		File file = new File(pathname);
		
		if(!file.exists()){
			return false;
		}
		
		// Recurses depth-first, so each directory is emptied before its own delete. Individual
		// delete results are ignored, so true does not mean everything was removed.
		if (file.isDirectory())  {  
            File[] files = file.listFiles();  
            // listFiles returns null on an I/O error or an unreadable directory. Nothing is
            // deleted in that case.
            if (files == null) {  
                return false;  
            }  
            for (int i = 0; i < files.length; i++) {  
                if (files[i].isDirectory()) {  
                    deleteDirectory(files[i].getAbsolutePath());  
                } else {  
                    files[i].delete();  
                }  
            }  
        }
		
		file.delete();
		
		return true;
	}
	
	/**
	 * Judge file is exist or not.
	 * @param pathname pathname
	 * @return boolean
	 */
	public static boolean fileIsExist(String pathname){
		// An empty path counts as not existing.
		if(pathname == null || pathname.length() < 1){
			return false;
		}
		
		File file = new File(pathname);
		if(!file.exists()){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Read all from InputStream
	 * @param is InputStream
	 * @return byte array with all bytes read
	 * @throws Exception
	 */
    public static byte[] readAll(InputStream is) throws Exception {

            	// Reads in 1 KB chunks until end of stream and holds the whole content in memory.
            	// The stream is not closed here; the caller owns it.
            	ByteArrayOutputStream bao = new ByteArrayOutputStream(1024);

            	byte[] iobuf = new byte[1024];
        	
	        	int readbyte = is.read(iobuf);
	
	        	while (-1 != readbyte) {
	        		bao.write(iobuf, 0, readbyte);
	        		readbyte = is.read(iobuf);
	        	}
	
	        	bao.flush();
	        	bao.close();
	
	        	return bao.toByteArray();
        
    }
    
    /**
     * Read file content to InputStream
     * @param pathname The pathname to read
     * @return InputStream
     */
    public static InputStream readFile(String pathname) {
    	if(pathname == null){
    		return null;
    	}
    	
    	try{
    		if(!fileIsExist(pathname)){
    			return null;
    		}
    		
    		File file = new File(pathname);
    		FileInputStream fis = new FileInputStream(file);
    		return fis;
    		
    	} catch(Exception e){
    		
    	}
    	
    	return null;
    }

    /**
     * Create file, and write "content" into file.
     * 
     * @param pathname
     *            The pathname to write
     * @param content
     *            The content to write
     * @return true on success
     */
    public static boolean writeFile(String pathname, String content) {
    	return writeFile(pathname, content, false);
    }
    
    /**
     * Create file, and write "content" into file.
     * 
     * @param pathname
     *            The pathname to write
     * @param content
     *            The content to write
     * @param isAppend
     *            Whether to append content to file
     * @return true on success
     */
    public static boolean writeFile(String pathname, String content, boolean isAppend) {
    	// Empty content is rejected, so this never creates or truncates a file to zero length.
    	if(pathname == null || content == null || pathname.length() < 1 || content.length() < 1){
    		return false;
    	}
    	
    	try{
    		boolean flag = true;
    		
        	File file = new File(pathname);
        	
        	// Parent directories are not created. A missing parent makes createNewFile throw,
        	// which ends in a false return.
        	if(!file.exists()){
        		flag = file.createNewFile();
        	}
        	
        	if(!flag){
        		return false;
    		}
        	
        	// Uses the platform default charset. With isAppend false, existing content is
        	// truncated.
        	BufferedWriter writer = new BufferedWriter(new FileWriter(file, isAppend));
        	try {
        		writer.write(content);
        		writer.flush();
        	} finally {
        		writer.close();
        	}
        	
    		return true;
    		
    	} catch (IOException e) {
    	}
    	
    	return false;
    }
}
