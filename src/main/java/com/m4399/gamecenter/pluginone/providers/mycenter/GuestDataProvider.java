/*
 * Fetches a page of suggested games through a POST to the dynamic API without caching.
 * buildRequestParams sends a page size of 20, the base start key, the package list known to the
 * app's game sync manager, and the source tag held in mFrom. parseResponseData then appends each
 * game from "data" unless its package is already installed. setFrom must be called before loadData
 * to take effect, because the tag is read only when the request is built; it defaults to Index.
 */
package com.m4399.gamecenter.pluginone.providers.mycenter;

import com.loopj.android.http.RequestParams;
import com.m4399.libs.ApplicationBase;
import com.m4399.libs.helpers.ApkInstallHelper;
import com.m4399.libs.models.GameInfoModel;
import com.m4399.libs.net.ApiType;
import com.m4399.libs.net.HttpRequestMethod;
import com.m4399.libs.net.ILoadPageEventListener;
import com.m4399.libs.providers.IPageDataProvider;
import com.m4399.libs.providers.NetworkDataProvider;
import com.m4399.libs.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuestDataProvider extends NetworkDataProvider implements IPageDataProvider {

	/**
	 * Each source pairs the tag sent as "from" with a numeric code. codeOf scans the values for a
	 * matching code and returns UNDEFIND, with an empty tag and code 0, for any unknown code such
	 * as 7.
	 */
	public enum GuessFromType {
		DOWNLOADER("downloader", 1), SCHEME("wap", 2), Index("index", 3), MyCenter("wo", 4), UNDEFIND("", 0);

		private String type;
		private int mCode;

		private GuessFromType(String type, int code) {
			this.type = type;
			this.mCode = code;
		}

		public static GuessFromType codeOf(int code) {

			for (GuessFromType type : GuessFromType.values()) {

				if (type.mCode == code) {
					return type;
				}
			}

			return UNDEFIND;
		}

	}

	private GuessFromType mFrom = GuessFromType.Index;

	private ArrayList<GameInfoModel> mGames = new ArrayList<GameInfoModel>();

	public GuestDataProvider() {
		this.TAG = "GuestDataProvider";
	}

	public void setFrom(GuessFromType from) {
		this.mFrom = from;
	}

	public ArrayList<GameInfoModel> getGames() {
		return mGames;
	}

	@Override
	protected void parseResponseData(JSONObject content) {
		if (null != content) {
			JSONArray games = JSONUtils.getJSONArray("data", content);
			for (int i = 0; i < games.length(); i++) {
				JSONObject jsonobject = JSONUtils.getJSONObject(i, games);
				GameInfoModel game = new GameInfoModel();
				game.parse(jsonobject);

				if(ApkInstallHelper.checkInstalled(game.getPackageName(),
						ApplicationBase.getApplication())) {
					// Installed games are left out, so a page can hold fewer than the 20
					// requested, and games accumulate in mGames across pages until clearAllData
					// runs.
					continue;
				}

				mGames.add(game);
			}
		}
	}

	@Override
	protected void clearAllData() {
		mGames.clear();
	}

	@Override
	protected void buildRequestParams(String url, RequestParams params) {
		params.put("n", 20);
		params.put("startKey", getStartKey());

		String packages = ApplicationBase.getApplication().getSyncGameManager().getKnownGamePackages();
		params.put("packages", packages);

		params.put("from", mFrom.type);
	}

	@Override
	public boolean isEmpty() {
		return this.mGames.isEmpty();
	}

	@Override
	public void loadData(ILoadPageEventListener listener) {
		String url = "service/android/v1.0/game-guessLike.html";
		super.loadData(url, HttpRequestMethod.POST, listener);
	}

	@Override
	protected ApiType getApiType() {
		return ApiType.DynamicNoNeedCache;
	}
}
