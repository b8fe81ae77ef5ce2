/*
 * Parses an XML stream into a DOM once. Callers then choose a list of elements by a tag path from
 * the root and read each element's child values by index. setList must come before size or get,
 * since the list starts empty.
 */
package com.alvolor.talkytalk.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * XML 리소스를 읽어 항목 리스트로 제공함
 */
public class XmlData {
	private final Element root;
	private List<Element> items = new ArrayList<>();

	public XmlData(InputStream stream) throws Exception {
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
		} finally {
			// The stream is closed even when parsing fails.
			stream.close();
		}
	}

	/**
	 * 루트부터의 태그 경로로 항목 리스트를 정함. 예: setList("Country", "Locales")
	 */
	public void setList(String... path) {
		items = new ArrayList<>();
		// A path that does not start with the root's tag leaves the list empty.
		if (path.length == 0 || !root.getTagName().equals(path[0]))
			return;
		items.add(root);
		for (int i = 1; i < path.length; i++) {
			List<Element> next = new ArrayList<>();
			for (Element parent : items)
				next.addAll(children(parent, path[i]));
			items = next;
		}
	}

	public int size() {
		return items.size();
	}

	/**
	 * index 번째 항목의 key 태그 값
	 */
	public String get(int index, String key) {
		List<Element> values = children(items.get(index), key);
		// Only the first direct child named key is read, trimmed; a missing tag gives an empty
		// string.
		return values.isEmpty() ? "" : values.get(0).getTextContent().trim();
	}

	private static List<Element> children(Element parent, String tag) {
		List<Element> result = new ArrayList<>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag))
				result.add((Element) n);
		}
		return result;
	}
}
