/*
 * Holds the four strings shown for one list row: a user name, a message, a description and a
 * creator ID. The accessors pair oddly with the fields: getImageId and setImageId use UserName,
 * and getTitle and setTitle use Message. toString prints the message and description on two lines.
 */
package com.BelreTix.AllAboutMe;

public class RowItem {
    private String UserName;
    private String Message;
    private String desc;
    private String CreatorId;


    public RowItem(String userName, String message, String desc,String UserId) {

        this.UserName = userName;
        this.Message = message;
        this.desc = desc;
        this.CreatorId = UserId;
    }

    public String getCreatorId() {
        return CreatorId;
    }

    public void setCreatorId(String creatorId) {
        CreatorId = creatorId;
    }

    public String getImageId() {
        return UserName;
    }

    public void setImageId(String UserName) {
        this.UserName = UserName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return Message;
    }


    public void setTitle(String Message) {
        this.Message = Message;
    }

    @Override
    public String toString() {
        return Message + "\n" + desc;
    }
}
