/*
 * Describes the top-level layout tag of a dialog: its title and window attributes, its panes, and
 * its available actions and shortcuts, the last three set through package setters after
 * construction. The is*Layout checks classify the layout by pane count and by which panes are
 * table panes. getLayoutSize computes the window size once and caches it. The size comes either
 * from the size attribute or from the first pane's size plus extras chosen by the dialog type
 * fixed at construction, and is then clamped to a maximum. Callers receive a copy, so the cached
 * value cannot be changed from outside.
 */
package com.zalralix.api.tagparser.layout;

import com.zalralix.api.tagparser.MBooleanTagAttribute;
import com.zalralix.api.tagparser.MIdTagAttribute;
import com.zalralix.api.tagparser.MIntegerTagAttribute;
import com.zalralix.api.tagparser.MIntegerTagValue;
import com.zalralix.api.tagparser.MPairTagAttribute;
import com.zalralix.api.tagparser.MPairTagValue;
import com.zalralix.api.tagparser.MStringTagAttribute;
import com.zalralix.api.tagparser.MTagType;
import com.zalralix.api.tagparser.dialogspec.MDialogTypeTagValue;
import com.zalralix.util.MInternalError;

import java.awt.Dimension;
import java.util.List;

public final class MSLLayout extends MSLTag {
	private final MIdTagAttribute name = this.addIdAttr(false, "name");
	private final MStringTagAttribute title = this.addStringAttr(true, "title");
	private final MIdTagAttribute windowName = this.addIdAttr(false, "windowName");
	private final MIdTagAttribute windowType = this.addIdAttr(false, "windowType");
	private final MPairTagAttribute position = this.addPairAttr(false, "position", MTagType.ttPair(MTagType.TTINT, MTagType.TTINT)); // POINT
	private final MPairTagAttribute size = this.addPairAttr(false, "size", MTagType.ttPair(MTagType.TTINT, MTagType.TTINT)); // SIZE
	private final MIntegerTagAttribute split = this.addIntegerAttr(false, "split");
	private final MBooleanTagAttribute initialFocusInCard = this.addBooleanAttr("initialfocusincard", false);
	private final MBooleanTagAttribute findSuppressed = this.addBooleanAttr("findsuppressed", false);
	private final MBooleanTagAttribute toolbarSuppressed = this.addBooleanAttr("toolbarsuppressed", false);

	public String getTitle() {
		return this.title.getStringValue().get();
	}

	public MPairTagValue getPosition() {
		return this.position.getPairValue();
	}

	public MPairTagValue getSize() {
		return this.size.getPairValue();
	}

	public MIntegerTagValue getSplit() {
		return this.split.getIntegerValue();
	}

	public boolean hasWindowName() {
		return this.windowName.isDefined();
	}

	public MIdTagAttribute getWindowName() {
		return this.windowName;
	}

	public boolean hasWindowType() {
		return this.windowType.isDefined();
	}

	public MIdTagAttribute getWindowType() {
		return this.windowType;
	}

	public boolean hasName() {
		return this.name.isDefined();
	}

	public MIdTagAttribute getName() {
		return this.name;
	}

	public boolean isInitialFocusInCard() {
		return this.initialFocusInCard.getBooleanValue().get();
	}

	public boolean isFindSupressed() {
		return this.findSuppressed.getBooleanValue().get();
	}

	public boolean isToolbarSuppressed() {
		return this.toolbarSuppressed.getBooleanValue().get();
	}

	MSLLayout(MDialogTypeTagValue t) {
		this.dialogType = t; // need for calculating layoutSize according to dialog type
		this.setNamelessAttr(this.name);
		this.setNamelessAttr(this.title);
	}

	/**
	 * Raw list whose elements are cast to MSLPane on access; setPanes must run before any pane
	 * count or pane query, since those dereference it.
	 */
	private List<?> Panes = null;

	void setPanes(List<?> panes) {
		this.Panes = panes;
	}

	public int getPaneCount() {
		return this.Panes.size();
	}

	public MSLPane getPane(int i) {
		return (MSLPane)this.Panes.get(i);
	}

	public MSLPane getUpperPane() {
		return (MSLPane)this.Panes.get(0);
	}

	public MSLPane getLowerPane() {
		// With a single pane, the lower pane is the same object as the upper pane.
		return (MSLPane)this.Panes.get(this.getPaneCount() - 1);
	}

	private MSLAvailableActions availableActions = null;

	void setAvailableActions(MSLAvailableActions availableActions) {
		this.availableActions = availableActions;
	}

	public MSLAvailableActions getAvailableActions() {
		return this.availableActions;
	}

	private MSLAvailableShortcuts availableShortcuts = null;

	void setAvailableShortcuts(MSLAvailableShortcuts availableShortcuts) {
		this.availableShortcuts = availableShortcuts;
	}

	public MSLAvailableShortcuts getAvailableShortcuts() {
		return this.availableShortcuts;
	}

	public boolean isCardTableLayout() {
		// True only for two panes with a non-table upper pane and a table lower pane.
		if(this.getPaneCount() != 2) {
			return false;
		}
		if(this.getUpperPane() instanceof MSLTablePane) {
			return false;
		}
		if(!(this.getLowerPane() instanceof MSLTablePane)) {
			return false;
		}
		return true;
	}

	public boolean isCardCardLayout() {
		// A layout satisfies at most one of these four checks, since they differ in pane count or
		// in which pane is a table pane; two panes with a table upper pane match none.
		if(this.getPaneCount() != 2) {
			return false;
		}
		if(this.getUpperPane() instanceof MSLTablePane) {
			return false;
		}
		if(this.getLowerPane() instanceof MSLTablePane) {
			return false;
		}
		return true;
	}

	public boolean isCardLayout() {
		if(this.getPaneCount() != 1) {
			return false;
		}
		if(this.getUpperPane() instanceof MSLTablePane) {
			return false;
		}
		return true;
	}

	public boolean isTableLayout() {
		if(this.getPaneCount() != 1) {
			return false;
		}
		if(!(this.getUpperPane() instanceof MSLTablePane)) {
			return false;
		}
		return true;
	}

	public boolean isParameterLayout() {
		// Parameter dialogs use the single non-table pane shape, so this reuses isCardLayout.
		return this.isCardLayout();
	}

	private Dimension layoutSize = null;

	// returns size of layout; if "size" is defined then that one; else this method calculates it, depending on dialog type
	public Dimension getLayoutSize() {
		// Computed on the first call only; later changes to panes are not reflected.
		if(this.layoutSize == null) {
			this.calculateLayoutSize();
		}
		// Returns a copy so callers cannot modify the cached size.
		return new Dimension(this.layoutSize);
	}

	private void calculateLayoutSize() {
		MPairTagValue t = this.getSize(); // size attribute of the <layout>
		boolean fsComputeSize = true;
		// A defined size is taken as is, but it still passes through the dialog-type checks and
		// the clamping below; for SEARCH or an unknown type it still throws.
		if(!t.isUndefined()) { // if size attribute is defined we trust it
			MSLUtil.IntPair p = new MSLUtil.IntPair(t);
			this.layoutSize = new Dimension(p.v1, p.v2);
			fsComputeSize = false;
		}

		// the row height of a table pane is used both as selector height and as height of the biggest row
		int slpHeightofPaneWithSelector = -1;
		int slpHeightOfRowWithBiggestHeight = -1;

		int paneCount = this.getPaneCount();
		Dimension[] sizesFromPane = new Dimension[paneCount];
		// Only single and dual panes report a size; for a table pane the slot stays null and the
		// height of row 1 is recorded instead, with -1 kept when there is no table pane.
		for(int k = 0; k < paneCount; k++) { // collect sizes from Panes
			MSLPane pane = this.getPane(k);
			if(pane instanceof MSLSinglePane) {
				MSLSinglePane sp = (MSLSinglePane)pane;
				sizesFromPane[k] = sp.getSize();
			}
			else if(pane instanceof MSLDualPane) {
				MSLDualPane dp = (MSLDualPane)pane;
				sizesFromPane[k] = dp.getSize();
			}
			else { // pane is a  MSLTablePane
				MSLTablePane tp = (MSLTablePane)pane;
				slpHeightofPaneWithSelector = tp.getRowHeight(1);
				slpHeightOfRowWithBiggestHeight = slpHeightofPaneWithSelector;
			}
		}

		// Now consider dialogType
		if(this.dialogType == MDialogTypeTagValue.CARD) {
			if(fsComputeSize) {
				// Every computing branch reads pane 0, so pane 0 must be a single or dual pane
				// when size is absent.
				Dimension p = sizesFromPane[0];
				this.layoutSize = new Dimension(//
						p.width + MSLLayoutMetrics.getCardExtra().width,//
						p.height + MSLLayoutMetrics.getCardExtra().height//
						);
			}
		}
		else if(this.dialogType == MDialogTypeTagValue.CARDTABLE || this.dialogType == MDialogTypeTagValue.CARDTREETABLE) {
			if(fsComputeSize) {
				Dimension p = sizesFromPane[0];
				// Height adds one selector row plus CardTableNoOfRows rows of the row height, each
				// plus 1; for example, row height 20 and 5 rows add 20 + 5 * 21 = 125.
				this.layoutSize = new Dimension(//
						p.width + MSLLayoutMetrics.getCardTableExtra().width,//
						p.height + MSLLayoutMetrics.getCardTableExtra().height + slpHeightofPaneWithSelector + MSLLayoutMetrics.CardTableNoOfRows * (1 + slpHeightOfRowWithBiggestHeight) //
				);
			}
		}
		else if(this.dialogType == MDialogTypeTagValue.PARAMETER) {
			if(fsComputeSize) {
				Dimension p = sizesFromPane[0];
				this.layoutSize = new Dimension(//
						Math.max(p.width + MSLLayoutMetrics.getParmExtra().width, MSLLayoutMetrics.ParmMinWidth),//
						p.height + MSLLayoutMetrics.getParmExtra().height//
						);
			}
		}
		else if(this.dialogType == MDialogTypeTagValue.STANDALONE) {
			if(fsComputeSize) {
				Dimension p = sizesFromPane[0];
				// Standalone dialogs use the same extras and minimum width as parameter dialogs,
				// but they are clamped by the general LayoutMaxSize below.
				this.layoutSize = new Dimension(//
						Math.max(p.width + MSLLayoutMetrics.getParmExtra().width, MSLLayoutMetrics.ParmMinWidth),//
						p.height + MSLLayoutMetrics.getParmExtra().height//
						);
			}
		}
		else if(this.dialogType == MDialogTypeTagValue.SEARCH) {
			throw new MInternalError("Not supported for search dialogs.");
		}
		else {
			throw new MInternalError("Unknown dialog type: " + this.dialogType);
		}

		// Clamping applies whether the size came from the attribute or was computed; only
		// PARAMETER uses ParmLayoutMaxSize.
		if(this.dialogType == MDialogTypeTagValue.PARAMETER) {
			if(this.layoutSize.width > MSLLayoutMetrics.ParmLayoutMaxSize.width) {
				this.layoutSize.width = MSLLayoutMetrics.ParmLayoutMaxSize.width;
			}
			if(this.layoutSize.height > MSLLayoutMetrics.ParmLayoutMaxSize.height) {
				this.layoutSize.height = MSLLayoutMetrics.ParmLayoutMaxSize.height;
			}
		}
		else {
			if(this.layoutSize.width > MSLLayoutMetrics.LayoutMaxSize.width) {
				this.layoutSize.width = MSLLayoutMetrics.LayoutMaxSize.width;
			}
			if(this.layoutSize.height > MSLLayoutMetrics.LayoutMaxSize.height) {
				this.layoutSize.height = MSLLayoutMetrics.LayoutMaxSize.height;
			}
		}
	}

	/**
	 * Fixed at construction; selects the extras and the maximum used by calculateLayoutSize.
	 */
	private final MDialogTypeTagValue dialogType;

	@Override
	public String toString() {
		// Lists the title followed by each pane's own text, in pane order.
		String s = "" //
				+ "  Title    : " + this.getTitle() + "\n";

		for(int i = 0; i < this.getPaneCount(); i++) {
			s = s + this.getPane(i).toString();
		}
		return s;
	}

}
