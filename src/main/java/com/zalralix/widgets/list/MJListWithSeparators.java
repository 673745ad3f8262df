/*
 * Shows a JList whose rows can carry a horizontal line below them. Every constructor ends in
 * commonConstruction, which stores an optional MJListSeparatorModel and installs
 * MJListSeparatorRenderer. When a row is drawn, the renderer asks the model by row index whether a
 * separator follows it; if so, it wraps the usual cell label in a panel with a line component
 * underneath. Variable row heights let those rows grow. MJDefaultListSeparatorModel answers from a
 * set of indices, and setListSeparatorModel swaps the model and makes the list UI re-measure its
 * rows.
 */
package com.zalralix.widgets.list;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.border.Border;

public class MJListWithSeparators extends JList {

	/** Inner separator component */
	@SuppressWarnings( "serial" )
	private static class MJListSeparatorComponent extends JComponent {

		@Override
		public void paint( Graphics g ) {
			Rectangle bounds = this.getBounds();
			// The line runs across the full width at half the height; with a height of 5, integer
			// division puts it at y = 2.
			Point from = new Point( 0, ( int )bounds.getHeight() / 2 );
			Point to = new Point( ( int )bounds.getWidth(), ( int )bounds.getHeight() / 2 );
			g.setColor( Color.black );
			g.drawLine( from.x, from.y, to.x, to.y );
		}

		@Override
		public Dimension getPreferredSize() {
			Dimension dim = super.getPreferredSize();
			// Adds 5 pixels to the inherited preferred height so the separator has room for its
			// line below the cell text.
			return new Dimension( dim.width, dim.height + 5 );
		}

	}

	/** Top line border. It can only handle north side borders. */
	public static class MJTopLineBorder implements Border {

		@Override
		public void paintBorder( Component c, Graphics g, int x, int y, int width, int height ) {
			g.setColor( Color.black );
			// Draws a one-pixel black line at y = 1 across the given width, relative to the
			// graphics origin rather than the x and y arguments.
			g.fillRect( 0, 1, width, 1 );
		}

		@Override
		public Insets getBorderInsets( Component c ) {
			// Reserves 3 pixels at the top only, so content starts below the line; left, bottom
			// and right stay at 0.
			return new Insets( 3, 0, 0, 0 );
		}

		@Override
		public boolean isBorderOpaque() {
			return true;
		}
	}

	/** Add separator model interface */
	public interface MJListSeparatorModel {

		/**
		 * If the given row index is followed by a separator.
		 */
		public boolean isFollowedBySeparator( int x );
	}

	/** Default Add separator model */
	public static class MJDefaultListSeparatorModel implements MJListSeparatorModel {

		// Row indices followed by a separator
		private final Set<Integer> isFollowedBySeparatorSet;

		public MJDefaultListSeparatorModel() {
			this.isFollowedBySeparatorSet = new HashSet<Integer>();
		}

		public MJDefaultListSeparatorModel( Set<Integer> isSeparatorIndecesSet ) {
			// Copies the given indices, so later changes to the caller's set do not reach this
			// model.
			this.isFollowedBySeparatorSet = new HashSet<Integer>( isSeparatorIndecesSet );
		}

		public MJDefaultListSeparatorModel( Vector<Integer> isSeparatorIndecesSet ) {
			this.isFollowedBySeparatorSet = new HashSet<Integer>();
			for( int i = 0; i < isSeparatorIndecesSet.size(); i++ ) {
				this.isFollowedBySeparatorSet.addAll( isSeparatorIndecesSet );
			}
		}

		public MJDefaultListSeparatorModel( int[] isSeparatorIndecesArray ) {
			this.isFollowedBySeparatorSet = new HashSet<Integer>();
			for( int i = 0; i < isSeparatorIndecesArray.length; i++ ) {
				this.isFollowedBySeparatorSet.add( new Integer( isSeparatorIndecesArray[i] ) );
			}
		}

		public MJDefaultListSeparatorModel( Integer[] isSeparatorIndecesArray ) {
			this.isFollowedBySeparatorSet = new HashSet<Integer>();
			for( int i = 0; i < isSeparatorIndecesArray.length; i++ ) {
				this.isFollowedBySeparatorSet.add( isSeparatorIndecesArray[i] );
			}
		}

		/**
		 * If the given row index is followed by a separator.
		 */
		@Override
		public boolean isFollowedBySeparator( int x ) {
			// Looks the row index up in the set: for a model built from {2, 5}, rows 2 and 5 get a
			// line below them and row 3 does not.
			return this.isFollowedBySeparatorSet.contains( new Integer( x ) );
		}
	}

	/** Inner list cell renderer - format list specific */
	@SuppressWarnings( "serial" )
	private class MJListSeparatorRenderer extends DefaultListCellRenderer {

		@Override
		public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ) {

			// A null model means no separators, so every row takes the plain path below.
			if( MJListWithSeparators.this.listSeparatorModel != null
				&& MJListWithSeparators.this.listSeparatorModel.isFollowedBySeparator( index ) ) {
				// DefaultListCellRenderer returns itself, so this is the renderer label already
				// set up for this row. A new wrapping panel is built on every call for a separator
				// row.
				Component defaultListCellRendererComponent = super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
				JPanel renderComponentsInPanel = new JPanel();
				renderComponentsInPanel.setOpaque( false );
				renderComponentsInPanel.setLayout( new BorderLayout() );
				renderComponentsInPanel.setBorder( null );
				renderComponentsInPanel.setEnabled( false );
				JComponent sep = new MJListSeparatorComponent();
				sep.setBorder( null );
				sep.setEnabled( false );
				renderComponentsInPanel.add( defaultListCellRendererComponent, BorderLayout.CENTER );
				// BorderLayout gives the label the center and the separator its preferred height
				// at the bottom, so this row is taller than a plain one.
				renderComponentsInPanel.add( sep, BorderLayout.SOUTH );
				return renderComponentsInPanel;
			} else {
				return super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
			}
		}

		@Override
		public void setFont( Font font ) {
			Font current = this.getFont();
			super.setFont( font );
			// The check compares references, so only a different Font object triggers it. Setting
			// the text to empty and back makes the label process the same text again under the new
			// font.
			if( current != this.getFont() ) {
				String txt = this.getText();
				this.setText( "" );
				this.setText( txt );
			}
		}
	}

	// Instance fields and methods ...

	// Model
	private MJListSeparatorModel listSeparatorModel;

	/** Common construction. */
	private void commonConstruction( MJListSeparatorModel listSeparatorModel ) {
		this.listSeparatorModel = listSeparatorModel;
		this.setCellRenderer( new MJListSeparatorRenderer() );
		// -1 turns off the fixed height, so the list measures each row from its renderer component
		// and separator rows can be taller than plain ones.
		this.setFixedCellHeight( -1 );
	}

	/** Common construction. */
	private void commonConstruction() {
		// Without a model, the list draws no separators until setListSeparatorModel supplies one.
		this.commonConstruction( null );
	}

	public MJListWithSeparators( ListModel dataModel ) {
		super( dataModel );
		this.commonConstruction();
	}

	public MJListWithSeparators( Object[] listData ) {
		super( listData );
		this.commonConstruction();
	}

	public MJListWithSeparators( Vector<?> listData ) {
		super( listData );
		this.commonConstruction();
	}

	public MJListWithSeparators() {
		super();
		this.commonConstruction();
	}

	public MJListWithSeparators( ListModel dataModel, MJListSeparatorModel listSeparatorModel ) {
		super( dataModel );
		this.commonConstruction( listSeparatorModel );
	}

	public MJListWithSeparators( Object[] listData, MJListSeparatorModel listSeparatorModel ) {
		super( listData );
		this.commonConstruction( listSeparatorModel );
	}

	public MJListWithSeparators( Vector<?> listData, MJListSeparatorModel listSeparatorModel ) {
		super( listData );
		this.commonConstruction( listSeparatorModel );
	}

	public MJListWithSeparators( MJListSeparatorModel listSeparatorModel ) {
		super();
		this.commonConstruction( listSeparatorModel );
	}

	/** Set separator model for the list */
	public void setListSeparatorModel( MJListSeparatorModel listSeparatorModel ) {
		this.listSeparatorModel = listSeparatorModel;
		// The renderer's rows change with the model, so the list UI re-measures and repaints them.
		this.firePropertyChange( "cellRenderer", null, this.getCellRenderer() );
	}

	/** Get separator model for the list */
	public MJListSeparatorModel getListSeparatorModel() {
		return this.listSeparatorModel;
	}
}
