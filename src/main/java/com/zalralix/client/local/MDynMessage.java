/*
 * Loads a translation file. MMessageParser reads it and reports what it finds to the handler: the
 * gender names through start, each entry through addMessageDef, and the end of input through end.
 * The handler checks every id against MText's definitions and placeholder counts and stores
 * accepted texts in a hashtable, which becomes the new MDynMessage. Any problem throws
 * MExternalError prefixed with the file name, so only the first error is reported.
 */
package com.zalralix.client.local;

import com.zalralix.client.local.MMessageParser.MPlaceholderString;
import com.zalralix.util.MExternalError;

import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

final class MDynMessage extends MMessage {
	private MDynMessage(MGenders genders, Hashtable<String, Object> dynMessageMap) {
		super(genders, dynMessageMap);
	}

	static MDynMessage parse(Reader reader, String fileName) {
		MMessageParser parser = new MMessageParser(false);
		MActionHandler actionHandler = new MActionHandler(fileName);
		parser.parse(reader, fileName, actionHandler);
		// dynGenders stays null unless the parser called start.
		return new MDynMessage(actionHandler.dynGenders, actionHandler.dynMessageMap);
	}

	private static final class MActionHandler implements MMessageParser.MActionHandler {
		final String fileName;

		/**
		 * For file "da.txt" this yields "\nFile da.txt:\n", placed before every error message.
		 */
		private final String getFileText() {
			return "\nFile " + fileName + ":\n";
		}

		/**
		 * Plain ids map to one MPlaceholderString and gender ids to an MPlaceholderString array;
		 * MMessage's casts depend on this shape.
		 */
		final Hashtable<String, Object> dynMessageMap = new Hashtable<String, Object>();
		MGenders dynGenders = null;

		MActionHandler(String fileName) {
			this.fileName = fileName;
		}

		@Override
		public void reportError(int linenumber, String errorMessage) throws MExternalError {
			throw new MExternalError(getFileText() + "Error in translations near line " + linenumber + ": \n" + errorMessage);
		}

		@Override
		public void start(Vector<String> genderV) {
			final String[] genders = new String[genderV.size()];
			// The original order is kept, so gender index i in MGenders names the i-th gender from
			// the file.
			genderV.copyInto(genders);
			dynGenders = new MGenders(genders);
		}

		@Override
		public void end() throws MExternalError {
			// Ensures completeness: every id in MText.msgNames must have been defined, and the
			// first missing one is reported. Unknown ids were already refused in getMsgDef.
			for(int i = 0, n = MText.msgNames.length; i < n; i++) {
				if(dynMessageMap.get(MText.msgNames[i]) == null) {
					throw new MExternalError(getFileText() + "Missing definition of message id '" + MText.msgNames[i] + "'.");
				}
			}
		}

		private MMsgDef getMsgDef(String msgId) throws MExternalError {
			final MMsgDef msgDef = MText.getMsgDef(msgId);
			if(msgDef == null) {
				throw new MExternalError(getFileText() + "Unknown message id '" +  msgId + "'.");
			}
			return msgDef;
		}

		private void validate(MMsgDef msgDef, MPlaceholderString placeholderString) throws MExternalError {
			// For a definition taking 2 arguments and a text with 1 placeholder, the message reads
			// "must have exactly 2 placeholders".
			if(msgDef.getArgCount() != placeholderString.getNoOfPlaceholders()) {
				final int argCount = msgDef.getArgCount();
				final String argCountText = argCount == 0 ? "must have no placeholders" : //
						argCount == 1 ? "must have exactly 1 placeholder" : //
						"must have exactly " + argCount + " placeholders";
						throw new MExternalError(getFileText() + "Too many placeholders. "
								+ "Message id '" + msgDef.getName() + "' " + argCountText + ".");
			}
		}

		@Override
		public void addMessageDef(String msgId, MPlaceholderString placeholderString) throws MExternalError {
			final MMsgDef msgDef = getMsgDef(msgId);
			// A gender message needs one text per gender; this error text reads the gender count
			// from dynGenders, which start sets.
			if(msgDef.isGender()) {
				throw new MExternalError(getFileText()
						+ "Message id '" + msgId + "' must specify exactly " + dynGenders.getCount() + " messages.");
			} else {
				validate(msgDef, placeholderString);
				// A repeated id replaces the earlier definition.
				dynMessageMap.put(msgId, placeholderString);
			}
		}

		@Override
		public void addMessageDef(String msgId, MPlaceholderString[] placeholderStrings) throws MExternalError {
			final MMsgDef msgDef = getMsgDef(msgId);
			if(!msgDef.isGender()) {
				throw new MExternalError(getFileText() + "Message id '" + msgId + "' cannot specify gender alternatives.");
			} else {
				for(MPlaceholderString mPlaceholderString : placeholderStrings) {
					validate(msgDef, mPlaceholderString);
				}
				dynMessageMap.put(msgId, placeholderStrings);
			}
		}
	}
}
