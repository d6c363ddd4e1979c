/*
 * Gives game hub search history its own type, with SearchHistoryDataModel's behaviour unchanged.
 */
package com.m4399.gamecenter.pluginone.models.gamehub;

import com.m4399.libs.models.gamehub.SearchHistoryDataModel;

public class GameHubSearchHistoryDataModel extends SearchHistoryDataModel {
}
