/*
 * Fixed, case-sensitive lookup from the type values used in the banner feed to ContentKind, filled
 * once in the constructor. IssueList shares a single instance, and any type not listed here maps
 * to null.
 */
package com.ralsavia.reader.feed;

import com.ralsavia.reader.content.ContentKind;

import java.util.HashMap;

final class TypeMap extends HashMap<String, ContentKind> {

	TypeMap() {
		put("Sfogliatore", ContentKind.ISSUE_PREVIEW);
		put("BolloNews", ContentKind.NEWSLINK);
		put("AudioVideo", ContentKind.VIDEO);
		put("Foto_gallery", ContentKind.GALLERY);
		put("Primi_Piani", ContentKind.SPOTLIGHTS);
		put("Foto", ContentKind.PHOTO);
		put("StoriaVerticale", ContentKind.VERTICAL_STORY);
		put("StoriaDE", ContentKind.STORY);
		put("Bollo", ContentKind.PLACEHOLDER);
		put("StoriaFolio", ContentKind.FOLIO);
		put("Infografica", ContentKind.INFOGRAPHIC);
	}
}
