// Stand-in for the host's editor data source: what the user wrote, the images and the @friends.
package com.m4399.libs.ui.widget;

import com.m4399.libs.models.IFriendListDataModel;

import java.util.ArrayList;

public interface IUserEditableDataSource {
    String getUserWritedContent();

    ArrayList<String> getInsertedImagePathList();

    ArrayList<IFriendListDataModel> getSelectedFriendData();
}
