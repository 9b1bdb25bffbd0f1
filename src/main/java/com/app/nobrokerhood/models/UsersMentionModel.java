/*
 * Represents a user who can be mentioned in text. It supplies the name, id and picture URL that
 * the mention code asks for through Suggestible. Display text and suggestion text both come from
 * userName, and deleting a mention uses the partial-name style. The nested loader builds models
 * from a JSON array and filters them against the typed query by name prefix. writeToParcel and the
 * Parcel constructor share the order userId, userName, userProfileUrl.
 */
package com.app.nobrokerhood.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.nobrokerhood.nameMentions.MentionDataLoader;

import mentions.Suggestible;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tokenization.MentionQuery;

import util.AppLogger;

public class UsersMentionModel implements Suggestible {

	private String userName;
	private String userId;
	private String userProfileUrl;


	public UsersMentionModel(String userName) {
		this.userName = userName;
	}
	public UsersMentionModel(String userId, String userName, String userProfileUrl) {
		this.userId        = userId;
		this.userName = userName;
		this.userProfileUrl = userProfileUrl;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public String getUserProfileUrl() {
		return userProfileUrl;
	}

	public String getUserId() {
		return userId;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public DeleteStyle getDeleteStyle() {
		return DeleteStyle.PARTIAL_NAME_DELETE;
	}

	/**
	 * Uses userName.hashCode(), so two models with equal names share an id, and a null name throws
	 * NullPointerException.
	 */
	public int getSuggestibleId() {
		return getUserName().hashCode();
	}

	@Override
	public String getSuggestiblePrimaryText() {
		return getUserName();
	}

	/**
	 * Only FULL mode yields text; any other DisplayMode renders the mention as an empty string.
	 */
	@Override
	public String getTextForDisplayMode(DisplayMode mode) {
		switch (mode) {
			case FULL:
				return userName;
			default:
				return "";
		}
	}



	public static final Parcelable.Creator<UsersMentionModel> CREATOR = new Parcelable.Creator<UsersMentionModel>() {
		@Override
		public UsersMentionModel createFromParcel(Parcel source) {
			return new UsersMentionModel(source);
		}
		@Override
		public UsersMentionModel[] newArray(int size) {
			return new UsersMentionModel[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(userName);
		dest.writeString(userProfileUrl);

	}

	public UsersMentionModel(Parcel in) {
		userId        = in.readString();
		userName = in.readString();
		userProfileUrl = in.readString();

	}

	public static class NamesMentionModelLoader extends MentionDataLoader<UsersMentionModel> {
		private static final String TAG = "NamesMentionModelLoader";

		public NamesMentionModelLoader(List<UsersMentionModel> data) {
			super(data);
		}

		/**
		 * Lowercases the query, splits it on spaces and keeps each model whose first or second
		 * name word starts with the query parts. For example, "ra ku" gives ["ra","ku"] and keeps
		 * "Rahul Kumar", and "ku" alone keeps it through the last name. An empty query gives [""],
		 * which every name matches, and name words after the second are never compared.
		 */
		@Override
		public List<UsersMentionModel> getSuggestions(MentionQuery query) {
			String[] namesSub = query.getQueryText().toLowerCase().split(" ");
			String firstName;
			String lastName;
			List<UsersMentionModel> suggestions = new ArrayList<>();
			if (mData != null) {
				for (UsersMentionModel model : mData) {
					firstName = model.getUserName().toLowerCase();
					// split(" ", -1) keeps empty pieces, so a name with a double space ends up
					// with an empty lastName.
					if (model.getUserName().contains(" ")) {
						firstName = model.getUserName().split(" ", -1)[0].toLowerCase();
						lastName = model.getUserName().split(" ", -1)[1].toLowerCase();
					} else {
						lastName = "";
					}
					// A two-word query must match first and last name; otherwise either name may match
					if (namesSub.length == 2) {
						if (firstName.startsWith(namesSub[0]) && lastName.startsWith(namesSub[1])) {
							suggestions.add(model);
						}
					} else {
						// Queries of one word, or of three or more words, compare only
						// namesSub[0]. split drops trailing empty pieces, so "ra " behaves like
						// "ra".
						if (firstName.startsWith(namesSub[0]) || lastName.startsWith(namesSub[0])) {
							suggestions.add(model);
						}
					}
				}
			}
			return suggestions;
		}

		@Override
		public UsersMentionModel[] loadData(JSONArray jsonArray) {
			UsersMentionModel[] res = new UsersMentionModel[jsonArray.length()];
			try {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jObject1 = jsonArray.getJSONObject(i);
					String first = jObject1.getString("first");
					String last = jObject1.getString("last");
					String pic = jObject1.getString("picture");
					// Arguments land as userId=first, userName="first last", userProfileUrl=picture,
					// following the three-argument constructor.
					res[i] = new UsersMentionModel(first, first + " " + last, pic);

				}
			} catch (Exception e) {
				AppLogger.e(e);
			}
			return res;
		}
	}


}
