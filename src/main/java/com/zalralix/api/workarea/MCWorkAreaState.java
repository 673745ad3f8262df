/*
 * Turns a Swing frame into a WorkAreaRoot object tree. Only the frame's location, size and
 * maximization are read live. Every other node, from the library shelves to the single dialog tab
 * with its search, split and layout settings, is filled with literal values. Each call to
 * getWorkAreaRoot builds a new tree, and nothing is cached between calls.
 */
package com.zalralix.api.workarea;

import com.zalralix.client.workarea.settings.MJDimension;
import com.zalralix.client.workarea.settings.MJLocation;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Arrays;

import javax.swing.JFrame;

import jaxb.workarea.BinaryTextQuery;
import jaxb.workarea.BooleanQueryTableRow;
import jaxb.workarea.CardState;
import jaxb.workarea.ClosedIntervalTextQuery;
import jaxb.workarea.DialogState;
import jaxb.workarea.DividerState;
import jaxb.workarea.EnumerationQuery;
import jaxb.workarea.EnumerationQueryTableRow;
import jaxb.workarea.FrameMaximizationState;
import jaxb.workarea.FrameState;
import jaxb.workarea.InvalidTextQuery;
import jaxb.workarea.IslandExpandCollapsedState;
import jaxb.workarea.IslandState;
import jaxb.workarea.KernelListedKey;
import jaxb.workarea.LayoutState;
import jaxb.workarea.LeftOpenIntervalTextQuery;
import jaxb.workarea.LibraryExpansionState;
import jaxb.workarea.LibraryInnerShelfState;
import jaxb.workarea.LibraryOutermostShelfState;
import jaxb.workarea.LibrarySelectionState;
import jaxb.workarea.LibraryState;
import jaxb.workarea.LocationType;
import jaxb.workarea.Operator;
import jaxb.workarea.QueryTableRow;
import jaxb.workarea.QueryTableState;
import jaxb.workarea.ResultTableState;
import jaxb.workarea.RightOpenIntervalTextQuery;
import jaxb.workarea.ScrollPaneState;
import jaxb.workarea.SearchState;
import jaxb.workarea.Sort;
import jaxb.workarea.SplitState;
import jaxb.workarea.TabPaneState;
import jaxb.workarea.TabState;
import jaxb.workarea.TableColumnState;
import jaxb.workarea.TableMultilineState;
import jaxb.workarea.TextQuery;
import jaxb.workarea.TextQueryTableRow;
import jaxb.workarea.TreeTableRowIdentifiersState;
import jaxb.workarea.TreeTableState;
import jaxb.workarea.WorkAreaRoot;
import jaxb.workarea.WorkAreaState;

/**
 * Holds only the frame and a kernel name and keeps no state tree of its own, so the tree is
 * rebuilt from the frame whenever it is requested.
 */
public class MCWorkAreaState {
	/**
	 * The frame whose position, size and extended state each getWorkAreaRoot call reads.
	 */
	private final JFrame frame;
	private final String kernelName;

	public MCWorkAreaState(JFrame frame, String kernelName) {
		// Checked only when assertions are enabled with -ea. Otherwise a null frame is accepted
		// here and fails later with a NullPointerException on first access in
		// getFrameMaximizationState or getWorkAreaRoot.
		assert frame != null : "Paramter check, 'frame' != null";
		this.frame = frame;
		this.kernelName = kernelName;
	}

	public void setWorkAreaState(WorkAreaState workAreaState) {
	}

	/**
	 * Maps the frame's extended state to the stored enum. The extended state is a bit mask (NORMAL
	 * 0, ICONIFIED 1, MAXIMIZED_HORIZ 2, MAXIMIZED_VERT 4, MAXIMIZED_BOTH 6), and each case
	 * matches one exact value, not a single bit.
	 */
	private FrameMaximizationState getFrameMaximizationState() {
		// Every path through the switch assigns a value, including default, so the result is never
		// null.
		FrameMaximizationState frameMaximizationState = null;
		switch (frame.getExtendedState()) {
			case JFrame.NORMAL:
				frameMaximizationState = FrameMaximizationState.NORMAL;
				break;
			case JFrame.ICONIFIED:
				frameMaximizationState = FrameMaximizationState.ICONIFIED;
				break;
			case JFrame.MAXIMIZED_HORIZ:
				frameMaximizationState = FrameMaximizationState.MAXIMIZED_HORIZONTALLY;
				break;
			case JFrame.MAXIMIZED_VERT:
				frameMaximizationState = FrameMaximizationState.MAXIMIZED_VERTICALLY;
				break;
			case JFrame.MAXIMIZED_BOTH:
				frameMaximizationState = FrameMaximizationState.MAXIMIZED_BOTH;
				break;
			// Any combination not listed falls back to NORMAL. For example, a frame that is
			// iconified and maximized on both axes has state 1 | 6 = 7, is stored as NORMAL, and
			// loses both flags.
			default:
				frameMaximizationState = FrameMaximizationState.NORMAL;
		}
		return frameMaximizationState;
	}

	/**
	 * Builds a fresh root on each call. Apart from the frame, no field is read, and the result is
	 * independent of earlier calls.
	 */
	@SuppressWarnings("static-method")
	public WorkAreaRoot getWorkAreaRoot() {
		// The root holds a WorkAreaState, a null second argument and a literal label. The
		// WorkAreaState has null first and last entries, a FrameState built from the frame's
		// current x, y, width, height and mapped extended state, and a LibraryState. That library
		// has one outer shelf holding one selected, visibly expanded shelf with a single
		// collapsed, unselected child. The WorkAreaState also has an unanchored SplitState with
		// zero positions and a TabPaneState selecting index 0 of its only tab.
		WorkAreaRoot workAreaRoot =
			new WorkAreaRoot(
				new WorkAreaState(
					null,
					new FrameState(
						new MJLocation(new Point(frame.getLocation().x, frame.getLocation().y)),
						new MJDimension(new Dimension(frame.getWidth(), frame.getHeight())),
						getFrameMaximizationState()
					),
					new LibraryState(
						new LibraryOutermostShelfState(
							Arrays.asList(
								new LibraryInnerShelfState[] {
									new LibraryInnerShelfState(
										"General ledger",
										LibrarySelectionState.IS_SELECTED,
										LibraryExpansionState.VISIBLY_EXPANDED,
										Arrays.asList(new LibraryInnerShelfState[] {
											new LibraryInnerShelfState("Set-up",
												LibrarySelectionState.NOT_SELECTED,
												LibraryExpansionState.COLLAPSED,
												null)})
									)
								}
							),
							new ScrollPaneState(
								new LocationType(
									new Integer(10), // x
									new Integer(20) // y
								)
							),
							LibraryExpansionState.VISIBLY_EXPANDED
						)
					),
					new SplitState(
						0,
						0,
						DividerState.UNANCHORED,
						0
					),
					new TabPaneState(
						0, // selectedIndex
						Arrays.asList(new TabState[] {
							new TabState(
								new DialogState(
									"GeneralLedger", // mslName
									"General ledger", // menuName
									new KernelListedKey(
										Arrays.asList(new String[] {
											"1231232",
											"Asdasdsa",
											"Bbbeasds"
										})),
									new SearchState(
										Sort.ASCENDING,
										new QueryTableState(
											new ScrollPaneState(
												new LocationType(
													new Integer(10), // x
													new Integer(20) // y
												)
											),
											Arrays.asList(new Integer[] {
												new Integer(11),
												new Integer(22),
												new Integer(33),
												new Integer(44)
											}),
											Arrays.asList(new QueryTableRow[] {
												new BooleanQueryTableRow("BooleanField1", new Boolean(false)),
												new BooleanQueryTableRow("BooleanField2", new Boolean(true)),
												new EnumerationQueryTableRow("EnumerationField1",
													Arrays.asList(new EnumerationQuery[] {
														new EnumerationQuery(1111),
														new EnumerationQuery(2222),
														new EnumerationQuery(3333),
														new EnumerationQuery(4444)
													})),
												new EnumerationQueryTableRow("EnumerationField2",
													Arrays.asList(new EnumerationQuery[] {
														new EnumerationQuery(5555),
														new EnumerationQuery(6666),
														new EnumerationQuery(7777),
														new EnumerationQuery(8888)
													})),
												new TextQueryTableRow("TextField1",
													Arrays.asList(new TextQuery[] {
														new InvalidTextQuery("Gnyf Gnyf"),
														new LeftOpenIntervalTextQuery("MaxIntervalValue"),
														new RightOpenIntervalTextQuery("MinIntervalValue"),
														new ClosedIntervalTextQuery("MinIntervalValue", "MaxIntervalValue"),
														new BinaryTextQuery(Operator.EQ, "EQ value"),
														new BinaryTextQuery(Operator.GE, "GE value"),
														new BinaryTextQuery(Operator.GT, "GT value"),
														new BinaryTextQuery(Operator.LE, "LE value"),
														new BinaryTextQuery(Operator.LT, "LT value"),
														new BinaryTextQuery(Operator.NE, "NE value")
													}))
											})),
										new ResultTableState(
											new ScrollPaneState(
												new LocationType(
													new Integer(10), // x
													new Integer(20) // y
												)
											),
											Arrays.asList(new TableColumnState[] {
												new TableColumnState("ResultFieldName1", new Integer(111)),
												new TableColumnState("ResultFieldName2", new Integer(222)),
												new TableColumnState("ResultFieldName3", new Integer(333)),
												new TableColumnState("ResultFieldName4", new Integer(444))
											})
										),
										null, null, null
									),
									new SplitState(
										0, // location
										0, // proportionalLocation
										DividerState.ANCHORED_MIN, // anchor
										0
									),
									Arrays.asList(new LayoutState[] {
										new LayoutState(
											"LayoutName1",
											new SplitState(
												150, // location
												50, // proportionalLocation
												DividerState.UNANCHORED, // anchor
												0
											),
											new CardState(
												new ScrollPaneState(
													new LocationType(
														new Integer(10), // x
														new Integer(20) // y
													)
												),
												Arrays.asList(new IslandState[] {
													new IslandState("IslandName1 in layoutName1", IslandExpandCollapsedState.EXPANDED),
													new IslandState("IslandName2 in layoutName1", IslandExpandCollapsedState.COLLAPSED),
													new IslandState("IslandName3 in layoutName1", IslandExpandCollapsedState.EXPANDED),
													new IslandState("IslandName4 in layoutName1", IslandExpandCollapsedState.COLLAPSED)
												})
											),
											new TreeTableState(
												new ScrollPaneState(
													new LocationType(
														new Integer(10), // x
														new Integer(20) // y
													)
												),
												new TableMultilineState(1, 2),
												Arrays.asList(new TableColumnState[] {
													new TableColumnState("FieldName1", new Integer(11111)),
													new TableColumnState("FieldName2", new Integer(22222)),
													new TableColumnState("FieldName3", new Integer(33333)),
													new TableColumnState("FieldName4", new Integer(44444))
												}),
												new TreeTableRowIdentifiersState(
													true,
													1234
												)
											)
										),
										new LayoutState(
											"LayoutName2",
											new SplitState(
												150, // location
												50, // proportionalLocation
												DividerState.UNANCHORED, // anchor
												0
											),
											new CardState(
												new ScrollPaneState(
													new LocationType(
														new Integer(10), // x
														new Integer(20) // y
													)
												),
												Arrays.asList(new IslandState[] {
													new IslandState("IslandName1 in layoutName2", IslandExpandCollapsedState.EXPANDED),
													new IslandState("IslandName2 in layoutName2", IslandExpandCollapsedState.COLLAPSED),
													new IslandState("IslandName3 in layoutName2", IslandExpandCollapsedState.EXPANDED),
													new IslandState("IslandName4 in layoutName2", IslandExpandCollapsedState.COLLAPSED)
												})
											),
											new TreeTableState(
												new ScrollPaneState(
													new LocationType(
														new Integer(10), // x
														new Integer(20) // y
													)
												),
												new TableMultilineState(1, 2),
												Arrays.asList(new TableColumnState[] {
													new TableColumnState("FieldName1", new Integer(111111)),
													new TableColumnState("FieldName2", new Integer(222222)),
													new TableColumnState("FieldName3", new Integer(333333)),
													new TableColumnState("FieldName4", new Integer(444444))
												}),
												new TreeTableRowIdentifiersState(
													true,
													123454
												)
											)
										)
									})
								)
							)
						})
					),
					null
				),
				null,
				"Test version"
			);
		// The only tab's DialogState carries a key list of three strings and a SearchState. The
		// SearchState sorts ascending and has query rows for boolean, enumeration and text fields,
		// with one text row holding each query kind and operator. The DialogState also has a split
		// anchored at its minimum and two layouts with identical structure but different names,
		// widths and row identifiers. The caller gets a new tree each time, so changing it does
		// not affect later calls.
		return workAreaRoot;
	}
}
