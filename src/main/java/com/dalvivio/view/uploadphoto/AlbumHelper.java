package com.dalvivio.view.uploadphoto;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册助手: reads the device's pictures from the media store (MediaStore.Images), grouped by
 * folder (bucket), newest first.
 */
public class AlbumHelper {

    private static AlbumHelper instance;
    private ContentResolver cr;
    /**
     * Buckets by bucket id, in the order their newest picture appears.
     */
    private LinkedHashMap<String, ImageBucket> bucketList = new LinkedHashMap<String, ImageBucket>();
    /**
     * Every picture, newest first, without the thumbnails this app saves (FileUtils.SDPATH).
     */
    private ArrayList<ImageItem> allImageList = new ArrayList<ImageItem>();
    private boolean hasBuildImagesBucketList = false;

    private AlbumHelper() {
    }

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * Must run before getImagesBucketList.
     */
    public void init(Context context) {
        if (cr == null) {
            cr = context.getContentResolver();
        }
    }

    /**
     * The buckets read on the first call; refresh reads the media store again.
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        return new ArrayList<ImageBucket>(bucketList.values());
    }

    /**
     * 所有照片: every picture, newest first, leaving out the thumbnails saved for upload.
     */
    public ArrayList<ImageItem> getAllImageList(boolean refresh) {
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList();
        }
        return new ArrayList<ImageItem>(allImageList);
    }

    private void buildImagesBucketList() {
        bucketList.clear();
        allImageList.clear();
        String[] columns = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // The resolver answers null when no media provider is there: no pictures.
        if (cur != null) {
            try {
                int dataColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketIdColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int bucketNameColumn = cur.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cur.moveToNext()) {
                    String path = cur.getString(dataColumn);
                    if (path == null || path.length() == 0) {
                        continue;
                    }
                    String bucketId = cur.getString(bucketIdColumn);
                    ImageBucket bucket = bucketList.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.setBucketName(cur.getString(bucketNameColumn));
                        bucketList.put(bucketId, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.setImagePath(path);
                    bucket.imageList.add(item);
                    bucket.count++;
                    if (!path.startsWith(FileUtils.SDPATH)) {
                        allImageList.add(item);
                    }
                }
            } finally {
                cur.close();
            }
        }
        hasBuildImagesBucketList = true;
    }

}
