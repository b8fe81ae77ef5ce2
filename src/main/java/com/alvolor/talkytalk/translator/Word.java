/*
 * Maps the TranslateArray response, whose items list carries each translated text; item ids are
 * not kept.
 */
package com.alvolor.talkytalk.translator;

import java.util.List;

/**
 * TranslateArray 응답: {"items":[{"id":"..","text":".."}]}
 */
public class Word {
	private List<Item> items;

	public List<Item> getItems() {
		return items;
	}

	public static class Item {
		private String text;

		public String getText() {
			return text;
		}
	}
}
