/*
 * Answers workspace-client messages by acting on MJMain and attaching a result whose isOk reports
 * the outcome. Open and quit refuse with false while any window is owned modal, and needs-save
 * answers true in that case. For quit and forced quit, the result is set from MJMain callbacks, so
 * it appears only once shutdown is cancelled or about to happen. Preference updates copy the
 * message values into an MUpdatePreferences, validate every field, and only then apply them.
 */
package com.zalralix.client.workspaceclient.client;

import com.zalralix.api.MGlobalDataModel;
import com.zalralix.api.preferences.MUpdatePreferences;
import com.zalralix.client.MClientGlobals;
import com.zalralix.client.MJMain;
import com.zalralix.client.util.NotLoggedInException;
import com.zalralix.client.workspaceclient.messages.MIForcedQuitMessage;
import com.zalralix.client.workspaceclient.messages.MIForcedQuitResult;
import com.zalralix.client.workspaceclient.messages.MIMessageHandler;
import com.zalralix.client.workspaceclient.messages.MINeedsSaveMessage;
import com.zalralix.client.workspaceclient.messages.MINeedsSaveResult;
import com.zalralix.client.workspaceclient.messages.MIOpenMessage;
import com.zalralix.client.workspaceclient.messages.MIOpenResult;
import com.zalralix.client.workspaceclient.messages.MIQuitMessage;
import com.zalralix.client.workspaceclient.messages.MIQuitResult;
import com.zalralix.client.workspaceclient.messages.MIUpdatePreferencesMessage;
import com.zalralix.client.workspaceclient.messages.MIUpdatePreferencesResult;
import com.zalralix.util.MExternalError;
import com.zalralix.util.MGuiUtilsPlatform;
import com.zalralix.util.MJGuiUtils;
import com.zalralix.util.MJWindowUtil;
import com.zalralix.util.MThisPlatform;

public class MJMessageHandler implements MIMessageHandler {

	final MJMain mjMain;

	public MJMessageHandler(MJMain mjMain) {
		this.mjMain = mjMain;

	}

	/**
	 * This is a no-op except on macOS, and it also does nothing when no GUI utils instance is
	 * available.
	 */
	private void pullApplicationToFront() {
		if (MThisPlatform.getThisPlatform().isMacOSX()) {
			MGuiUtilsPlatform guiUtils = MJGuiUtils.getGuiUtils();
			if (guiUtils != null) {
				guiUtils.pullApplicationToFront();
			}
		}
	}

	@Override
	public void handleOpenMessage(final MIOpenMessage<?> message) {
		if (MJWindowUtil.anyWindowsOwnedModal()) {
			message.setResult(new MIOpenResult() {

				@Override
				public boolean isOk() {
					return false;
				}

			});
		} else {
			pullApplicationToFront();
			// The ok result is set only after openReportInFrame returns, so if that call throws,
			// the message gets no result.
			mjMain.openReportInFrame(message.getAnalyzerReportId(),
				message.getAnalyzerTemplateId(), true, message.getWorkbenchBounds());
			message.setResult(new MIOpenResult() {
				@Override
				public boolean isOk() {
					return true;
				}
			});
		}
	}

	@Override
	public void handleQuitMessage(final MIQuitMessage<?> quitMessage) {
		if (MJWindowUtil.anyWindowsOwnedModal()) {
			quitMessage.setResult(new MIQuitResult() {

				@Override
				public boolean isOk() {
					return false;
				}

			});
		} else {
			pullApplicationToFront();
			// No result is set here directly. If neither callback is invoked, the message stays
			// without a result.
			mjMain.exitApplicationWithoutWarning(new MJMain.MJExitApplication() {
				@Override
				public void shutdownCancelled() {
					quitMessage.setResult(new MIQuitResult() {
						@Override
						public boolean isOk() {
							return false;
						}
					});
				}

				@Override
				public void aboutToShutdown() {
					quitMessage.setResult(new MIQuitResult() {
						@Override public boolean isOk() {
							return true;
						}
					}
					);
				}
			}, true);
		}
	}

	@Override
	public void handleForcedQuitMessage(final MIForcedQuitMessage<?> forcedQuitMessage) {
		// Unlike a normal quit, there is no modal-window check, so an open modal dialog does not
		// refuse a forced quit.
		mjMain.exitApplicationForced(new MJMain.MJExitApplication() {

			@Override
			public void shutdownCancelled() {
				forcedQuitMessage.setResult(new MIForcedQuitResult() {
					@Override
					public boolean isOk() {
						return false;
					}
				});
			}

			@Override
			public void aboutToShutdown() {
				forcedQuitMessage.setResult(new MIForcedQuitResult() {
					@Override
					public boolean isOk() {
						return true;
					}
				});
			}
		});

	}

	@Override
	public void handleUpdatePreferencesMessage(final MIUpdatePreferencesMessage<?> message) {
		final MGlobalDataModel gdm = mjMain.getGlobalDataModel();
		// If the data model, the reports or the created preferences object is null, the method
		// returns without setting any result.
		if ((gdm != null) && (mjMain.getReports() != null)) {
			MUpdatePreferences up = gdm.createUpdatePreferences(mjMain.getReports());
			if (up != null) {
				up.setDateFormatString(message.getDateFormat());
				up.setTimeFormatString(message.getTimeFormat());
				// The count is converted to a string because validation and storage work on the
				// string form, for example 2 becomes "2".
				up.setNoOfDecimalsString(Integer.toString(message.getNoOfDecimals()));
				up.setDecimalSymbol(message.getDecimalSymbol());
				up.setDigitGroupingSymbol(message.getThousandSeparator());
				// The && chain stops at the first invalid field, so a bad date format skips the
				// remaining checks.
				boolean valid = up.isValidDateFormatString()
					&& up.isValidTimeFormatString()
					&& up.isValidNoOfDecimalsString()
					&& up.isValidDecimalSymbol()
					&& up.isValidDigitGroupingSymbol();
				if (valid) {
					// applied becomes true only when applyOp returns normally. Any exception,
					// including an uncaught runtime one, still passes through finally and sets a
					// false result.
					boolean applied = false;
					try {
						up.applyOp(new MUpdatePreferences.IUpdateGUI() {
							@Override
							public void update() {
								// The GUI is refreshed through this callback, which runs when
								// applyOp invokes it.
								gdm.preferencesChanged();
							}
						});
						applied = true;

					} catch (NotLoggedInException e) {
						MClientGlobals.caughtException(e);
					} catch (MExternalError e) {
						MClientGlobals.caughtException(e);
					} finally {
						// The result is not-ok when applying fails with the caught exceptions,
						// which are also reported.
						final boolean ok = applied;
						message.setResult(new MIUpdatePreferencesResult() {
							@Override
							public boolean isOk() {
								return ok;
							}
						});
					}
				} else {
					message.setResult(new MIUpdatePreferencesResult() {
						@Override
						public boolean isOk() {
							return false;
						}
					});
				}
			}
		}
	}

	@Override
	public void handleNeedsSaveMessage(MINeedsSaveMessage<?> message) {
		// While a modal window is owned, the handler reports that a save is needed instead of
		// inspecting the frames.
		if (MJWindowUtil.anyWindowsOwnedModal()) {
			message.setResult(new MINeedsSaveResult() {

				@Override
				public boolean isOk() {
					return true;
				}
			});
		} else {
			// The dirty state is captured now, so isOk returns this snapshot even if frames change
			// later.
			final boolean isAnyFrameDirty = mjMain.getFrameHandler().isAnyFrameDirty();
			message.setResult(new MINeedsSaveResult() {
				@Override
				public boolean isOk() {
					return isAnyFrameDirty;
				}
			});

		}
	}

}
