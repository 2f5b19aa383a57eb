/*
 * Models one entry of a picture list: either a pixel work or a third-party ad slot holding an
 * opaque adData object, told apart by type. A pixel work carries ids, sizes, color cells, color
 * order, unlock state, like and follow state, and uploader info. changeFollowed and changeLiked
 * update the cached social state in place, and getDbWorkPixelModel builds a slim copy with six
 * fields. The is- methods turn int flags into booleans by comparing them with the constants
 * declared here. It is Serializable, so its fields, including the color model list, are part of
 * its serialized form.
 */
package com.qualarel.game.pixel.bean;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;

public class DbWorkPixelModel
implements Serializable
{
    private Object adData;

    /**
     * Several constants share a value: LOCK_NOT_LOCK, UNLOCK_NOT_UNLOCK, TYPE_PIXEL_MODEL,
     * STATUS_NOT_DONE, BOOLEAN_FALSE and UNLOCK_TYPE_UNLOCKED are all 0, so each only means
     * something for the field it belongs to. NOT_OPEN is 2 rather than 0, so an open value of 0
     * matches neither, and isOpen returns false for it.
     */
    public static final int
    LOCK_LOCK = 1,
    LOCK_NOT_LOCK = 0,
    UNLOCK_NOT_UNLOCK = 0,
    UNLOCK_UNLOCKED = 1,
    TYPE_PIXEL_MODEL = 0,
    TYPE_THIRD_PARTY_AD = 1,
    STATUS_DONE = 1,
    STATUS_NOT_DONE = 0,
    IS_OPEN = 1,
    NOT_OPEN = 2,
    PIXEL_TYPE_LOCAL = -1,
    PIXEL_TYPE_TEMPLATE = 1,
    PIXEL_TYPE_UPLOAD = 2,
    PIXEL_TYPE_TOPIC = 3,
    BOOLEAN_FALSE = 0,
    BOOLEAN_TRUE = 1,
    UNLOCK_TYPE_UNLOCKED = 0,
    UNLOCK_TYPE_AD = 1,
    UNLOCK_TYPE_VIP = 2;

    /**
     * Every int here starts at 0 except open, which starts at IS_OPEN, that is 1.
     */
    private int pixelsId = 0, uid, uploadId, unLockType, isUnlock, state, id, width, height, bitmapWidth, saveNumber, time, difficult, done, open = IS_OPEN;
    /**
     * isLike and isFollow hold BOOLEAN_TRUE or BOOLEAN_FALSE and are read through isLiked and
     * isFollowed.
     */
    private int isLike, likeNum, isFollow, view;
    /**
     * Compared against TYPE_PIXEL_MODEL and TYPE_THIRD_PARTY_AD and set by the constructors or
     * setType.
     */
    private int type;
    private int workType;
    /**
     * Compared with the literal 1 in isVip.
     */
    private int isVip;

    private String downloadUrl, previewMiniUrl, picMiniUrl, tags;
    /**
     * Both lists start empty, but their setters accept null. Only getColorOrderModel checks for
     * null, so other readers must handle it.
     */
    private List<DbPixelColorModel> colorModels = new ArrayList<>();
    private List<ColorsOrderCates> colorsOrder = new ArrayList<>();
    private boolean isSave;

    private TopicDetailsBean topicBean;
    private String uploadPicUrl, userName, userPic, postUrl, title;
    private long score;

    private boolean isLocal;

    /**
     * Stores type as given together with the ad payload; every pixel field stays at its default.
     */
    public DbWorkPixelModel(int type, Object adData)
    {
        this.type = type;
        this.adData = adData;
    }

    public DbWorkPixelModel()
    {
        // Sets the same value the field would hold anyway, since TYPE_PIXEL_MODEL is 0.
        this.type = TYPE_PIXEL_MODEL;
    }

    /**
     * Any value other than BOOLEAN_TRUE counts as not followed and becomes BOOLEAN_TRUE, while
     * BOOLEAN_TRUE becomes BOOLEAN_FALSE.
     */
    public void changeFollowed()
    {
        if (isFollow == BOOLEAN_TRUE)
            isFollow = BOOLEAN_FALSE;
        else
            isFollow = BOOLEAN_TRUE;
    }

    /**
     * Keeps likeNum in step with the flag. With isLike 0 and likeNum 5 a call gives 1 and 6, and a
     * second call returns to 0 and 5.
     */
    public void changeLiked()
    {
        if (isLike == BOOLEAN_TRUE)
        {
            isLike = BOOLEAN_FALSE;
            likeNum -= 1;
        }
        else
        {
            isLike = BOOLEAN_TRUE;
            likeNum += 1;
        }
    }

    public Object getAdData()
    {
        return adData;
    }

    public int getBitmapWidth()
    {
        return bitmapWidth;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes cells changes this model.
     */
    public List<DbPixelColorModel> getColorModels()
    {
        return colorModels;
    }

    /**
     * id is a list index, not an item id. It returns null when the list is null or empty;
     * otherwise colorsOrder.get(id) throws IndexOutOfBoundsException for an id outside 0 to
     * size-1.
     */
    public ColorsOrderCates getColorOrderModel(int id)
    {
        if (colorsOrder != null && colorsOrder.size() > 0)
            return colorsOrder.get(id);
        return null;
    }

    public List<ColorsOrderCates> getColorsOrder()
    {
        return colorsOrder;
    }

    /**
     * 获取DB对象。
     */
    public DbWorkPixelModel getDbWorkPixelModel()
    {
        // Copies only pixelsId, workType, width, both mini urls and bitmapWidth. Height, uid, the
        // social fields and both lists stay at their defaults, and type is TYPE_PIXEL_MODEL from
        // the constructor.
        DbWorkPixelModel model = new DbWorkPixelModel();
        model.setPixelsId(pixelsId);
        model.setWorkType(workType);
        model.setWidth(width);
        model.setPreviewMiniUrl(previewMiniUrl);
        model.setPicMiniUrl(picMiniUrl);
        model.setBitmapWidth(bitmapWidth);
        return model;
    }

    public int getDifficult()
    {
        return difficult;
    }

    public int getDone()
    {
        return done;
    }

    public String getDownloadUrl()
    {
        return downloadUrl;
    }

    public int getHeight()
    {
        return height;
    }

    public int getId()
    {
        return id;
    }

    public int getIsUnlock()
    {
        return isUnlock;
    }

    public int getLikeNum()
    {
        return likeNum;
    }

    public int getOpen()
    {
        return open;
    }

    public String getPicMiniUrl()
    {
        return picMiniUrl;
    }

    public int getPixelsId()
    {
        return pixelsId;
    }

    public String getPostUrl()
    {
        return postUrl;
    }

    public String getPreviewMiniUrl()
    {
        return previewMiniUrl;
    }

    public int getSaveNumber()
    {
        return saveNumber;
    }

    public long getScore()
    {
        return score;
    }

    public int getState()
    {
        return state;
    }

    public String getTags()
    {
        return tags;
    }

    public int getTime()
    {
        return time;
    }

    public String getTitle()
    {
        return title;
    }

    public TopicDetailsBean getTopicBean()
    {
        return topicBean;
    }

    public int getType()
    {
        return type;
    }

    public int getUid()
    {
        return uid;
    }

    /**
     * 作品解锁类型：免费、看视频、VIP。
     */
    public int getUnLockType()
    {
        return unLockType;
    }

    public int getUploadId()
    {
        return uploadId;
    }

    public String getUploadPicUrl()
    {
        return uploadPicUrl;
    }

    public String getUserName()
    {
        return userName;
    }

    public String getUserPic()
    {
        return userPic;
    }

    /**
     * 作品浏览量。
     */
    public int getView()
    {
        return view;
    }

    public int getWidth()
    {
        return width;
    }

    public int getWorkType()
    {
        return workType;
    }

    /**
     * 作品是否已点赞？
     */
    public boolean isLiked()
    {
        return isLike == BOOLEAN_TRUE;
    }

    public boolean isFollowed()
    {
        return isFollow == BOOLEAN_TRUE;
    }

    public boolean isOpen()
    {
        return open == IS_OPEN;
    }

    public boolean isSave()
    {
        return isSave;
    }

    /**
     * True when the work needs no unlocking or has already been unlocked. unLockType 2 with
     * isUnlock 0 gives false, and the same with isUnlock 1 gives true.
     */
    public boolean isUnlocked()
    {
        return unLockType == UNLOCK_TYPE_UNLOCKED
                || isUnlock == UNLOCK_UNLOCKED;
    }

    /**
     * Compares the uploader uid with the uid in the saved login bundle; the Context is used only
     * to read that bundle.
     */
    public boolean isUserSelf(Context context)
    {
        return AppPrefs.getLoginBundle(context).getInt("uid") == uid;
    }

    public boolean isVip()
    {
        return isVip == 1;
    }

    public void setAdData(Object adData)
    {
        this.adData = adData;
    }

    public void setBitmapWidth(int bitmapWidth)
    {
        this.bitmapWidth = bitmapWidth;
    }

    public void setColorModels(List<DbPixelColorModel> colorModels)
    {
        this.colorModels = colorModels;
    }

    public void setColorsOrder(List<ColorsOrderCates> colorsOrder)
    {
        this.colorsOrder = colorsOrder;
    }

    public void setDifficult(int difficult)
    {
        this.difficult = difficult;
    }

    public void setDone(int done)
    {
        this.done = done;
    }

    public void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setIsUnlock(int isUnlock)
    {
        this.isUnlock = isUnlock;
    }

    public void setOpen(int open)
    {
        this.open = open;
    }

    public void setPicMiniUrl(String picMiniUrl)
    {
        this.picMiniUrl = picMiniUrl;
    }

    public void setPixelsId(int pixelsId)
    {
        this.pixelsId = pixelsId;
    }

    public void setPreviewMiniUrl(String miniUrl)
    {
        this.previewMiniUrl = miniUrl;
    }

    public void setSave(boolean save)
    {
        isSave = save;
    }

    public void setSaveNumber(int saveNumber)
    {
        this.saveNumber = saveNumber;
    }

    public void setScore(long score)
    {
        this.score = score;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public void setTags(String tags)
    {
        this.tags = tags;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setTopicBean(TopicDetailsBean bean)
    {
        this.topicBean = bean;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setUid(int uid)
    {
        this.uid = uid;
    }

    public void setUploadId(int uploadId)
    {
        this.uploadId = uploadId;
    }

    public void setUploadPicUrl(String uploadPicUrl)
    {
        this.uploadPicUrl = uploadPicUrl;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setUserPic(String userPic)
    {
        this.userPic = userPic;
    }

    public void setView(int view)
    {
        this.view = view;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setWorkType(int workType)
    {
        this.workType = workType;
    }

    @Override
    public String toString()
    {
        // Prints most fields, including the whole colorModels list, so the string grows with the
        // cell count. Type, adData, open, like and follow state, isVip, topicBean and both unlock
        // fields are left out.
        return "DbWorkPixelModel{" +
                "pixelsId=" + pixelsId +
                ", uid=" + uid +
                ", uploadId=" + uploadId +
                ", state=" + state +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", previewMiniUrl='" + previewMiniUrl + '\'' +
                ", picMiniUrl='" + picMiniUrl + '\'' +
                ", view=" + view +
                ", width=" + width +
                ", height=" + height +
                ", bitmapWidth=" + bitmapWidth +
                ", tags='" + tags + '\'' +
                ", saveNumber=" + saveNumber +
                ", colorModels=" + colorModels +
                ", colorsOrder=" + colorsOrder +
                ", isSave=" + isSave +
                ", difficult=" + difficult +
                ", uploadPicUrl='" + uploadPicUrl + '\'' +
                ", userName='" + userName + '\'' +
                ", userPic='" + userPic + '\'' +
                ", workType=" + workType +
                '}';
    }
}
