/*
 * Gson model of a dictionary lookup response. It holds the source text in original, normalized and
 * display forms, the language pair, and groups of candidate translations. Each Item holds a target
 * word with its part-of-speech tag, confidence, prefix word and back-translations. Each
 * BackTranslationItem holds a source-language word with example and frequency counts. Gson maps
 * JSON keys to the private fields by name, so renaming a field breaks that mapping, and
 * numeric-looking values are kept as strings.
 */
package com.alvolor.talkytalk.translator;

import java.util.List;

public class Dictionary {
	private String originalText;
	private String normalizedSource;
	private String displaySource;
	private String from;
	private String to;
	/**
	 * A list of lists; parsingDic returns an empty string as soon as it meets a null inner list.
	 */
	private List<List<Item>> items;

	public String getOriginalText() {
		return originalText;
	}

	public void setOriginalText(String originalText) {
		this.originalText = originalText;
	}

	public String getNormalizedSource() {
		return normalizedSource;
	}

	public void setNormalizedSource(String normalizedSource) {
		this.normalizedSource = normalizedSource;
	}

	public String getDisplaySource() {
		return displaySource;
	}

	public void setDisplaySource(String displaySource) {
		this.displaySource = displaySource;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public List<List<Item>> getItems() {
		return items;
	}

	public void setItems(List<List<Item>> items) {
		this.items = items;
	}

	/**
	 * parsingDic reads only displayTarget and backTranslations from each item.
	 */
	class Item {
		private String normalizedTarget;
		private String displayTarget;
		private String posTag;
		private String confidence;
		private String prefixWord;
		private List<BackTranslationItem> backTranslations;

		public String getNormalizedTarget() {
			return normalizedTarget;
		}

		public void setNormalizedTarget(String normalizedTarget) {
			this.normalizedTarget = normalizedTarget;
		}

		public String getDisplayTarget() {
			return displayTarget;
		}

		public void setDisplayTarget(String displayTarget) {
			this.displayTarget = displayTarget;
		}

		public String getPosTag() {
			return posTag;
		}

		public void setPosTag(String posTag) {
			this.posTag = posTag;
		}

		public String getConfidence() {
			return confidence;
		}

		public void setConfidence(String confidence) {
			this.confidence = confidence;
		}

		public String getPrefixWord() {
			return prefixWord;
		}

		public void setPrefixWord(String prefixWord) {
			this.prefixWord = prefixWord;
		}

		public List<BackTranslationItem> getBackTranslations() {
			return backTranslations;
		}

		public void setBackTranslations(
				List<BackTranslationItem> backTranslations) {
			this.backTranslations = backTranslations;
		}

		/**
		 * parsingDic reads only displayText here and skips null or empty values.
		 */
		class BackTranslationItem {

			private String normalizedText;
			private String displayText;
			private String numExamples;
			private String frequencyCount;

			public String getNormalizedText() {
				return normalizedText;
			}

			public void setNormalizedText(String normalizedText) {
				this.normalizedText = normalizedText;
			}

			public String getDisplayText() {
				return displayText;
			}

			public void setDisplayText(String displayText) {
				this.displayText = displayText;
			}

			public String getNumExamples() {
				return numExamples;
			}

			public void setNumExamples(String numExamples) {
				this.numExamples = numExamples;
			}

			public String getFrequencyCount() {
				return frequencyCount;
			}

			public void setFrequencyCount(String frequencyCount) {
				this.frequencyCount = frequencyCount;
			}
		}
	}
}
