/*
 * Keeps a per-type local folder of poster images in step with the poster list that PointManager
 * holds for that type, and picks one cached image, or a built-in drawable, for sharing.
 * downloadPostImageByType compares the configured URLs with the file names in the type's folder,
 * deletes local files that are no longer listed, and starts one pool task per missing URL; each
 * task calls fetchBackgroundImg. Files are tied to config entries only by the last path segment of
 * their URL, so two URLs ending in the same name share one file. Reading goes from
 * getCurrentPostImageBeanByType to getLocalPostImageBeanByType to a random non-empty cached file,
 * with a fixed-layout drawable as the fallback.
 */
package me.elrania.app.im.mvp.modules.point.manager;

import android.content.Intent;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import me.elrania.app.im.cdn.S3FileDownloader;
import me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse;
import me.elrania.app.im.datatype.DTWalletPointInviteConfigResponse.PosterBean.PosterConfigInfoBean.PosterListBean;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.resource.Resources;
import me.elrania.app.im.util.NougatTools;
import me.elrania.app.im.util.SDCardUtil;
import me.elrania.app.im.util.StrUtils;
import me.elrania.app.im.util.ToolsForEmail;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

public class SharedPosterMgr {
    private static final String FILE_PATH = SDCardUtil.POSTER_IMAGE_FILE_PATH;
    public static final String TAG = "SharedPosterMgr";
    
    /**
     * The type constants select a folder in getFilePathByType; any other value maps to an empty
     * path, so downloads stop early and lookups return null.
     */
    public static final int TYPE_WALLET_NEW = 1;
    public static final int TYPE_WALLET_SHARE = 2;
    public static final int TYPE_CHECK_IN = 3;

    /**
     * Returns true only when startDownload returns and the downloader does not report
     * cancellation.
     */
    public static boolean fetchBackgroundImg(String imgUrl, String savePath) {
    	return downloadBackgroundImg(imgUrl, savePath);
    }
   
    /**
     * The target file is basePath concatenated directly with the URL's last segment, so basePath
     * must end with a separator. For example, a URL "x/y/p1.png" with base ".../new/" is saved as
     * ".../new/p1.png".
     */
    private static boolean downloadBackgroundImg(String path, final String basePath) {        
        String name = getNameFromUrl(path);
        TZLog.i(TAG, "Wallet, SharedPosterMgr, downloadBackgroundImg name: " + name + " path: " + basePath);
        
        // A URL ending in "/" yields an empty name and is rejected here. A null URL is also
        // rejected, because getNameFromUrl catches the exception and returns "".
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(basePath)) {
            return false;
        }

        // A folder that cannot be created ends the download with false, instead of letting the
        // IllegalStateException reach the pool task.
        try {
            createFilePath(basePath);
        } catch (Exception e) {
            TZLog.e(TAG, "Wallet, SharedPosterMgr, downloadBackgroundImg " + "Exception " + e.toString());
            return false;
        }

        S3FileDownloader downloader = new S3FileDownloader(basePath + name, path);
        downloader.setDownloaderListener(new S3FileDownloader.S3FileDownloaderListener() {

            @Override
            public void onDownloadProgress(int progress) {
            	
            }

            @Override
            public void onDownloadComplete() {
                TZLog.d(TAG, "Wallet, SharedPosterMgr, " + "onDownload group bakcground image complete!");
                
            }

            @Override
            public void onDownloadCanceled() {
                TZLog.d(TAG, "Wallet, SharedPosterMgr, " + "onDownload group bakcground image canceled");
            }
        });
        // release sits in finally so the downloader is freed whether startDownload returns
        // normally, is cancelled or throws. Exceptions from startDownload still propagate to the
        // caller.
        try {
            downloader.startDownload();
            if (downloader.isCanceled()) {
                TZLog.i(TAG, "Wallet, SharedPosterMgr, mS3FileDownloader isCanceled");
            } else {
                return true;
            }
        } finally {
            downloader.release();
        }
        return false;
    }
    
    /**
     * mkdirs can return false when the folder appeared in the meantime, for example from a
     * parallel download task; the isDirectory recheck treats that as success. The method throws
     * only when the path is still not a folder.
     */
    public static void createFilePath(String path) {
        File file = new File(path);
        if (!file.exists()) {
             if (!file.mkdirs() && !file.isDirectory()) {
                 throw new IllegalStateException("Wallet, SharedPosterMgr, mkdirs failed: " + path);
             }
        }
   }
    
    /**
     * Creates the no-media marker file once and broadcasts a media scan for it. It returns at once
     * when a regular file already exists there, and any failure is only printed.
     */
    public static void createIgnore(){
        File file = new File(SDCardUtil.POSTER_IMAGE_NO_MEDIA_PATH);
        if (file.exists() && file.isFile()) {
            return;
        }
        try {
            file.createNewFile();
            TZLog.d(TAG, "Wallet, SharedPosterMgr, create ignore file...");

            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", NougatTools.formatFileProviderUri(DTApplication.getInstance(), file));
            DTApplication.getInstance().sendBroadcast(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Filtering and deletion of stale files run on the caller's thread; only the downloads go to
     * the thread pool. downloadPostListByType returns null when there is no config, and the size
     * check handles that null.
     */
    public static void downloadPostImageByType(int type) {
    	createIgnore();
        TZLog.d(TAG, "Wallet, SharedPosterMgr, downloadPostImageByType type: " + type);
    	
    	final List<String> urlList = downloadPostListByType(type);
    	TZLog.d(TAG, "Wallet, SharedPosterMgr, Filter new download list: " + StrUtils.getStringFromList(urlList));
    	if(StrUtils.size(urlList) > 0 ) {
    		    		
    		String path = getFilePathByType(type);
    		if(org.apache.commons.lang.StringUtils.isEmpty(path)) {
    			return;
    		}
    		
            for (String url : urlList) {
                // Each URL gets its own task on the shared pool, so downloads run in parallel and
                // finish in any order. The Boolean result is not read here.
                new ImgDownloadTask(url, path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
    	}
    }
    
    public static class ImgDownloadTask extends AsyncTask<Void, Void, Boolean> {
        private String imageUrl;
        private String path;
        /**
         * The constructor is private, so tasks are only created inside SharedPosterMgr.
         */
        private ImgDownloadTask(String imageUrl, String path) {
            this.imageUrl = imageUrl;
            this.path = path;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            return fetchBackgroundImg(imageUrl, path);
        }
    }
    
    
    /**
     * Returns the URLs that still need downloading and, as a side effect, deletes local files
     * whose names are not in the server list. For example, server names [a.png, b.png] with local
     * files [b.png, c.png] return a.png's URL and delete c.png. When the config or its list is
     * absent, it returns null and leaves local files untouched.
     */
    private static List<String> downloadPostListByType(int type) {
        DTWalletPointInviteConfigResponse.PosterBean posterBean = PointManager.getInstance().getPosterBeanByType(type);
    	if (posterBean != null && posterBean.getConfigInfo() != null) {
    		List<DTWalletPointInviteConfigResponse.PosterBean.PosterConfigInfoBean.PosterListBean> serverPostList = posterBean.getConfigInfo().getPosterInfoList();
    		if(StrUtils.size(serverPostList) == 0) {
    			return null;
    		}
    		
    		List<String> serverUrlList = new ArrayList<>();
    		for (DTWalletPointInviteConfigResponse.PosterBean.PosterConfigInfoBean.PosterListBean poster : serverPostList) {
    			// Null entries are skipped, but null URLs are kept. The filter below drops them;
    			// on the empty-folder path they reach downloadBackgroundImg, which rejects them
    			// through the empty name.
    			if(poster != null) {
    				serverUrlList.add(poster.getPostUrl());
    			}
    		}
    		
    		String path = getFilePathByType(type);
    		if(org.apache.commons.lang.StringUtils.isEmpty(path)) {
                TZLog.d(TAG, "Wallet, SharedPosterMgr, No path...");
                
    			return null;
    		}
    		
    		File dir = new File(path);
    		// When the folder is missing or empty, every server URL is returned unfiltered,
    		// including duplicates.
    		if(!dir.exists() || dir.listFiles() == null || dir.listFiles().length == 0) {
    		    TZLog.d(TAG, "Wallet, SharedPosterMgr, No file in local, need to download");
    		    
    			return serverUrlList;
    		}
    		
    		// start filter
            List<String> localNameList = new ArrayList<>();
    		List<File> localFileList = new ArrayList<>();
    		
    		// Only regular files count, so subfolders are neither matched nor deleted. Both lists
    		// are filled together, so index i in localNameList always refers to the File at index
    		// i in localFileList, which the delete loop relies on.
    		for (File file : dir.listFiles()) {
                if(file != null && file.isFile()) {
                    localNameList.add(file.getName());
                    localFileList.add(file);
                }
    		}
    		
            List<String> filterDownloadFileUrlList = new ArrayList<>();
            List<String> filterDownloadedFileNameList = new ArrayList<>();
            for(String configUrl : serverUrlList) {
            	if (org.apache.commons.lang.StringUtils.isEmpty(configUrl)) {
            		continue;
            	}
            	
            	String configName = getNameFromUrl(configUrl);
            	
            	// Matching is by name only: a local file with that name is kept whatever its
            	// content or size. Zero-length files survive this step and are removed later by
            	// getLocalPostImageListByType.
            	if(localNameList.contains(configName)) {
            		filterDownloadedFileNameList.add(configName); 
            	} else {
            		filterDownloadFileUrlList.add(configUrl);
            	}
            }

            TZLog.d(TAG, "Wallet, SharedPosterMgr, Filter local download list: " + StrUtils.getStringFromList(localNameList));
            TZLog.d(TAG, "Wallet, SharedPosterMgr, Filter config already download list: " + StrUtils.getStringFromList(filterDownloadedFileNameList));

            // delete local file not in server list
            for(int i =0; i<localNameList.size(); i++) {
            	String localName = localNameList.get(i);
            	
            	// A local name is kept only if some non-empty server URL ended with exactly that
            	// name.
            	if(!filterDownloadedFileNameList.contains(localName)) {
                    TZLog.d(TAG, "Wallet, SharedPosterMgr, Filter local delete: " + localName);
            		
            		File file = localFileList.get(i);
            		delFile(file);
            	}
            }

    		return filterDownloadFileUrlList;
    	}
    	
    	return null;
    }

    /**
     * The result of delete is ignored, so a file that cannot be deleted is simply examined again
     * on the next run.
     */
    private static void delFile(File file) {
        if(file == null || !file.exists() || file.isDirectory()) {
            TZLog.i(TAG, "Wallet, SharedPosterMgr, file not exists");
            return;
        }

        file.delete();
    }

    /**
     * Never returns null. With no usable cached poster, it builds a bean around a bundled
     * drawable. Check-in posters get only the drawable. Wallet posters also get fixed centre, size
     * and font values, and the Chinese drawable when the language setting equals "zh-cn", ignoring
     * case.
     */
    public static PosterListBean getCurrentPostImageBeanByType(int type) {
        PosterListBean posterListBean = getLocalPostImageBeanByType(type);
        if (posterListBean == null) {
            TZLog.d(TAG, "Wallet, SharedPosterMgr, getLocalPostImageBeanByType bean empty so use local drawable");
            
            posterListBean = new PosterListBean();
    		int resId = Resources.WALLET_DEFAULT_SHARE_POST_EN;
    	    if(type == TYPE_CHECK_IN) {
    	    	resId = Resources.CHECK_IN_DEFAULT_SHARE_POST_EN;
    	    } else {
        		String language = ToolsForEmail.GetLanguageEnv();
        		if (!org.apache.commons.lang.StringUtils.isEmpty(language) && "zh-cn".equalsIgnoreCase(language)) {
        			resId = Resources.WALLET_DEFAULT_SHARE_POST_CN;
        		}
        		
        		String fontColor = "FF9802";
        		posterListBean.setCenterX(162.5f);
        		posterListBean.setCenterY(250.0f);
        		posterListBean.setWidth(325.0f);
        		posterListBean.setHeight(532.0f);
        		posterListBean.setFont(50.0f);
        		posterListBean.setFontColor(fontColor);
    	    }
    		
    		posterListBean.setDrawableRes(resId);
    		posterListBean.setFile(null);    		
    	}
    	
    	return posterListBean;
    }
    
    private static String getFilePathByType(int type) {
    	String path = "";
    	if(type == TYPE_WALLET_NEW) {
    		path = SDCardUtil.POSTER_WALLET_NEW_PATH;
    	} else if(type == TYPE_WALLET_SHARE) {
    		path = SDCardUtil.POSTER_WALLET_SHARE_PATH;
    	} else if(type == TYPE_CHECK_IN) {
    		path = SDCardUtil.POSTER_CHECK_IN_PATH;
    	}
    	
    	return path;
    }

    /**
     * Picks one random cached file first, then searches the config for the entry whose URL name
     * equals that file's name. It returns null if no entry matches, even when other cached files
     * would match. On a hit, the file is stored on the matched entry, which is then returned.
     */
    public static PosterListBean getLocalPostImageBeanByType(int type) {
    	File file = getLocalPostImageByType(type); 
    	if(file == null) {
    		return null;
    	}
    	
    	DTWalletPointInviteConfigResponse.PosterBean posterBean = PointManager.getInstance().getPosterBeanByType(type);
    	if (posterBean == null || posterBean.getConfigInfo() == null
    			|| StrUtils.size(posterBean.getConfigInfo().getPosterInfoList()) == 0) {
            TZLog.d(TAG, "Wallet, SharedPosterMgr, getLocalPostImageBeanByType bean empty");
            
    		return null;
    	}
    	
    	List<DTWalletPointInviteConfigResponse.PosterBean.PosterConfigInfoBean.PosterListBean> serverPostList = posterBean.getConfigInfo().getPosterInfoList();
    	for (DTWalletPointInviteConfigResponse.PosterBean.PosterConfigInfoBean.PosterListBean one : serverPostList) {
    		String name = getNameFromUrl(one.getPostUrl());
    		if(!org.apache.commons.lang.StringUtils.isEmpty(name) && name.equals(file.getName())) {
                TZLog.d(TAG, "Wallet, SharedPosterMgr, getLocalPostImageBeanByType bean found name: " + name + " getPath(): " +file.getPath());
                one.setFile(file);
                
    			return one;
    		}
    	}
    	
    	return null;
    }
    
    public static File getLocalPostImageByType(int type) {
    	List<File> list = getLocalPostImageListByType(type);
    	// A null list and an empty list both give null.
    	if(StrUtils.size(list) > 0) {
    		return StrUtils.randomFileFromList(list);
    	}
    	
    	return null;
    }
    
    private static List<File> getLocalPostImageListByType(int type) {
    	
    	String path = getFilePathByType(type);
    	if(org.apache.commons.lang.StringUtils.isEmpty(path)) {
    		return null;
    	}
    	
    	File dir = new File(path);
    	if(!dir.exists()) {
    		return null;
    	}
    	
    	if(!dir.isDirectory()) {
    		return null;
    	}
    	
    	// listFiles returns null when the path cannot be listed, and the method then returns null.
    	File[] files = dir.listFiles();
    	if(files != null) {
    		List<File> list = new ArrayList<>(Arrays.asList(files));

    		// remove 0 size file
    		for(Iterator<File> iter = list.listIterator(); iter.hasNext();){
    		    File one = iter.next();
                if(one.length() <= 0) {
                    TZLog.i(TAG, "Wallet, SharedPosterMgr, getLocalPostImageListByType remove invalid file");
                    
                    iter.remove();
                    one.delete();
                }
    		}
    		
    		return list;
    	}
    	
    	return null;
    }
    
    /**
     * Returns the text after the last "/", or the whole string when there is no "/". For example,
     * "a/b/p1.png" gives "p1.png", and any query string stays part of the name. A null URL throws
     * inside the try, is logged, and gives "".
     */
    private static String getNameFromUrl(String url){
		String name = "";
		try {
			name = url.substring(url.lastIndexOf("/") + 1);
		} catch (Exception e) {
			TZLog.e(TAG, e.getMessage());
		}
		
		return name;
    }
}
