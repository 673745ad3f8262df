/*
 * Reply objects that describe a request from the server for the client to act on: set up, update
 * or close a progress bar, show a warning (optionally tied to a field), prompt for a value, ask
 * for an input or output file name, or fetch a client file. All of them report isCallBackToClient
 * as true. Each carries a server id that package code sets after construction through setServerId.
 * Several constructors are package-private, so those replies can only be built inside this
 * package.
 */
package com.zalralix.api.dialogdata;

import com.zalralix.api.dialogdata.datavalue.MRealDataValue;

abstract class MCallbackToClient implements MIDialogDataReturn {

	/**
	 * Shared supertype so the three progress bar replies can be handled as one kind.
	 */
	public static abstract class MProgressBarReply extends MCallbackToClient {
	}

	public static final class MSetUpProgressBarReply extends MProgressBarReply {
		private final boolean cancelButton;
		private final String msg;

		public boolean isCancelButton() {
			return cancelButton;
		}

		public String getMsg() {
			return msg;
		}

		MSetUpProgressBarReply(boolean cancelButton, String msg) {
			this.cancelButton = cancelButton;
			this.msg = msg;
		}
	}

	public static final class MUpdateProgressBarReply extends MProgressBarReply {
		private final MRealDataValue percentage;
		private final String msg;

		public float getPercentage() {
			// Narrows the stored double to a float; a null percentage makes this throw
			// NullPointerException.
			return (float)percentage.doubleValue();
		}

		public String getMsg() {
			return msg;
		}

		MUpdateProgressBarReply(MRealDataValue percentage, String msg) {
			this.percentage = percentage;
			this.msg = msg;
		}
	}

	public static final class MCloseProgressBarReply extends MProgressBarReply {
		MCloseProgressBarReply() {}
	}

	/**
	 * Holds the message shared by the warning reply with a field identifier and the one without.
	 */
	public static abstract class MCheckWarningCommonReply extends MCallbackToClient {
		private final String msg;

		public String getMsg() {
			return msg;
		}

		MCheckWarningCommonReply(String msg) {
			this.msg = msg;
		}
	}

	public static final class MCheckWarningReply extends MCheckWarningCommonReply {
		MCheckWarningReply(String msg) {
			super(msg);
		}
	}

	public static final class MCheckWarningFIReply extends MCheckWarningCommonReply {
		private final MDDFromServer.MFieldIdent fi;

		public MDDFromServer.MFieldIdent getFieldIdent() {
			return fi;
		}

		MCheckWarningFIReply(String msg, MDDFromServer.MFieldIdent fi) {
			super(msg);
			this.fi = fi;
		}
	}

	public static final class MPromptValueReply extends MCallbackToClient {
		private final String variableType;
		private final String msg;

		public String getMsg() {
			return msg;
		}

		public String getVariableType() {
			return variableType;
		}

		MPromptValueReply(String variableType, String msg) {
			this.msg = msg;
			this.variableType = variableType;
		}
	}

	//
	// Dialogs for getting a file name
	//
	public static abstract class MGetFileNameReply extends MCallbackToClient {
		private final String defaultName;
		private final String fileType;

		public MGetFileNameReply(String defaultName, String fileType) {
			this.defaultName = defaultName;
			this.fileType = fileType;
		}

		public final String getDefaultName() {
			return defaultName;
		}

		public final String getFileType() {
			return fileType;
		}
	}

	public static final class MGetInputFileNameReply extends MGetFileNameReply {
		private final boolean returnFile;

		public MGetInputFileNameReply(String defaultName, String fileType, boolean returnFile) {
			super(defaultName, fileType);
			this.returnFile = returnFile;
		}

		public boolean returnFileContent() {
			return returnFile;
		}
	}

	public static final class MGetOutputFileNameReply extends MGetFileNameReply {
		public MGetOutputFileNameReply(String defaultName, String fileType) {
			super(defaultName, fileType);
		}
	}

	//
	// Dialogs for getting a client file
	//
	public final static class MGetClientFileReply extends MCallbackToClient {
		private final String fileName;
		private final String path;

		/**
		 * Arguments come as path then file name, the reverse of the field declaration order.
		 */
		public MGetClientFileReply(String path, String fileName) {
			this.fileName = fileName;
			this.path = path;
		}

		public final String getFileName() {
			return fileName;
		}

		public final String getPath() {
			return path;
		}
	}

	//
	// Base
	//
	private String serverId;

	/**
	 * Returns null until package code calls setServerId.
	 */
	@Override
	public String getServerId() {
		return serverId;
	}

	void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/**
	 * Always true here, unlike MDDNewPasswordFromServer, which returns false.
	 */
	@Override
	public boolean isCallBackToClient() {
		return true;
	}
}
