/*
 * Holds a game hub detail section parsed from JSON: a list of directory entries from "dir_list"
 * and a NewsModel filled from the "list" object. Each entry is parsed by the nested DirModel,
 * which maps its string "type" to a DirType. Both parts are created in the constructor and reused,
 * so parse adds to them and clear empties them in place.
 */
package com.m4399.gamecenter.pluginone.models.gamehub;

import com.m4399.libs.models.ServerDataModel;
import com.m4399.libs.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameHubDetailStrageModel extends ServerDataModel {

	private ArrayList<DirModel> mDirModelList;
	private NewsModel mNewsModel;

	public static class DirModel extends ServerDataModel {

        public enum DirType {
            Essence, Video, Question, None;

            /**
             * Maps "0", "1" and "2" to Essence, Video and Question; any other string, or null,
             * gives None.
             */
            static public DirType valueOfType(String type) {
                return "0".equals(type) ? Essence : "1".equals(type) ? Video
                        : "2".equals(type) ? Question : None;
            }

        }

        private String mName;
		private String mImg;
		private String mNum;
		private String mType;
		private String mKey;
        private DirType mDirType;

		@Override
		public void parse(JSONObject jsonObject) {
			mName = JSONUtils.getString("name", jsonObject);
			mImg = JSONUtils.getString("img", jsonObject);
			mNum = JSONUtils.getString("num", jsonObject);
			mType = JSONUtils.getString("type", jsonObject);
			// The key is only set when present, so a reparsed entry otherwise keeps its previous
			// key.
			if(jsonObject.has("key")){
				mKey = JSONUtils.getString("key", jsonObject);
			}
			mDirType = DirType.valueOfType(mType);
		}

		@Override
		public boolean isEmpty() {
			return mName == null;
		}

		@Override
		public void clear() {
			mName = null;
			mImg = null;
			mNum = null;
			mType = null;
			mKey = null;
			mDirType = DirType.None;
		}

        public DirType getDirType() {
            return mDirType;
        }

        public String getKey() {
			return mKey;
		}

		public String getName() {
			return mName;
		}

		public String getImg() {
			return mImg;
		}

		public String getNum() {
			return mNum;
		}

		public String getType() {
			return mType;
		}

		@Override
		public String toString() {
			return "DirModel [mName=" + mName + ", mImg=" + mImg + ", mNum="
					+ mNum + ", mType=" + mType + ", mKey=" + mKey + "]";
		}

	}

	public GameHubDetailStrageModel() {
        // Both parts exist before parse, so the getters never return null.
        mDirModelList = new ArrayList<>();
        mNewsModel = new NewsModel();
	}
	
	public ArrayList<DirModel> getDirModelList() {
		return mDirModelList;
	}
	
	public NewsModel getNewsModel() {
		return mNewsModel;
	}

	@Override
	public void parse(JSONObject jsonObject) {
		JSONArray dirArray = JSONUtils.getJSONArray("dir_list", jsonObject);
		// Entries are appended to the existing list, so parsing twice without clear in between
		// duplicates them.
		for(int i = 0; i < dirArray.length(); i++){
			DirModel dirModel = new DirModel();
			dirModel.parse(JSONUtils.getJSONObject(i, dirArray));
			mDirModelList.add(dirModel);
		}
		JSONObject listObject = JSONUtils.getJSONObject("list", jsonObject);
		mNewsModel.parse(listObject);
	}

	@Override
	public boolean isEmpty() {
		// Empty only when both the directory list and the news model are empty.
		return mDirModelList.isEmpty() && mNewsModel.isEmpty();
	}

	@Override
	public void clear() {
		mDirModelList.clear();
		mNewsModel.clear();
	}
}
