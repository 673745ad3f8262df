/*
 * Presents the report lists to a Swing file chooser as a virtual, read-only file system. Each list
 * becomes a root ReportFile folder built from its element tree, where folders act as directories
 * and reports act as files. Navigation casts each File it receives back to ReportFile and follows
 * the prebuilt parent and child links, so the disk is never read. Names typed by the user become
 * new report files that are not attached to any tree.
 */
package com.zalralix.client.report;

import com.zalralix.client.util.MJClientGUIUtils;
import com.zalralix.ws.mswsr.ReportgroupelementType;
import com.zalralix.ws.mswsr.ReportgroupelementtypeType;

import java.io.File;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;

public class MCReportsFileSystemView extends FileSystemView {
	private final MCServerReportListData[] reportLists;
	private final ReportFile[] roots;

	/**
	 * The ReportFile trees are built once here, so later changes to the lists do not reach this
	 * view. For example, three lists give three roots.
	 */
	MCReportsFileSystemView(MCServerReportListData[] reportLists, boolean rglEnabled) {
		this.reportLists = reportLists;
		this.roots = new ReportFile[reportLists.length];
		for (int i = 0; i < reportLists.length; ++i) {
			ReportgroupelementType rootElement = new ReportgroupelementType();
			rootElement.setTitle(reportLists[i].getTitle());
			rootElement.setElementtype(ReportgroupelementtypeType.folder);
			rootElement.setReportgroupelement(reportLists[i].getElements(rglEnabled));
			roots[i] = new ReportFile(null, rootElement);
		}
	}

	@Override
	public Icon getSystemIcon(final File f) {
		if (f.isDirectory()) {
			return UIManager.getIcon("FileView.directoryIcon"); //$NON-NLS-1$
		}
		return MJClientGUIUtils.getIcon("reportIcon");
	}

	/**
	 * Returns null because creating folders is not supported.
	 */
	@Override
	public File createNewFolder(final File parent) {
		return null;
	}

	@Override
	public File[] getRoots() {
		return roots;
	}

	/**
	 * The first list serves as both default and home directory, so the view needs at least one
	 * report list.
	 */
	@Override
	public File getDefaultDirectory() {
		return roots[0];
	}

	@Override
	public File getHomeDirectory() {
		return roots[0];
	}

	/**
	 * dir must be a ReportFile; useFileHiding is ignored because nothing is ever hidden.
	 */
	@Override
	public File[] getFiles(final File dir, final boolean useFileHiding) {
		return ((ReportFile) dir).getChildrenAsArray();
	}

	@Override
	public File getParentDirectory(final File file) {
		if (file != null) {
			return ((ReportFile) file).getParentFile();
		}
		return null;
	}

	@Override
	public String getSystemDisplayName(final File f) {
		if (f != null) {
			return f.getName();
		}
		return null;
	}
	
	@Override
	public boolean isComputerNode(File dir) {
		return false;
	}
	
	@Override
	public boolean isFileSystem(File file) {
		return true;
	}
	
	@Override
	public boolean isFileSystemRoot(File dir) {
		return isRoot(dir);
	}

	/**
	 * Compares by identity, so only the root objects themselves count as roots, not other File
	 * objects with the same path.
	 */
	@Override
	public boolean isRoot(final File dir) {
		for (int i = 0; i < roots.length; ++i) {
			if (roots[i] == dir) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean isHiddenFile(final File dir) {
		return false;
	}

	/**
	 * The path string becomes the title of a new report element. The resulting file belongs to no
	 * parent's child list.
	 */
	@Override
	public File createFileObject(final String path) {
		return new ReportFile(null, createReportElement(path, ReportgroupelementtypeType.report));
	}

	@Override
	public File createFileObject(final File dir, final String path) {
		return new ReportFile((ReportFile) dir, createReportElement(path, ReportgroupelementtypeType.report));
	}

	private ReportgroupelementType createReportElement(String title, ReportgroupelementtypeType type) {
		ReportgroupelementType result = new ReportgroupelementType();
		result.setTitle(title);
		result.setElementtype(type);
		return result;
	}

	/**
	 * Returns the existing child whose title matches frag exactly; otherwise it returns a new
	 * detached report file named frag under parent.
	 */
	@Override
	public File getChild(final File parent, final String frag) {

		ReportFile file = ((ReportFile) parent).getChildWithTitle(frag);

		if (file != null) {
			return file;
		}

		return createFileObject(parent, frag);
	}

	/**
	 * A File whose name is the element title and whose parent is the enclosing folder. Its
	 * constructor builds the whole subtree recursively from the element's children.
	 */
	public static class ReportFile extends File {
		private final ReportgroupelementType element;
		private final ArrayList<ReportFile> children;
		private final ReportFile parent;

		ReportFile(ReportFile parent, ReportgroupelementType element) {
			super(parent, element.getTitle());
			this.element = element;
			this.parent = parent;
			this.children = new ArrayList<ReportFile>();
			ReportgroupelementType childElements[] = element.getReportgroupelement();
			if (childElements != null) {
				for (int i = 0; i < childElements.length; ++i) {
					children.add(new ReportFile(this, childElements[i]));
				}
			}
		}

		/**
		 * Returns itself so the chooser never resolves this path against the real disk.
		 */
		@Override
		public File getCanonicalFile() {
			return this;
		}

		public ReportFile[] getChildrenAsArray() {
			ReportFile result[] = new ReportFile[getChildCount()];
			for (int i = 0; i < getChildCount(); ++i) {
				result[i] = getChildAt(i);
			}
			return result;
		}

		public int getChildCount() {
			return children.size();
		}

		public ReportFile getChildAt(int index) {
			return children.get(index);
		}

		public ReportFile getChildWithTitle(String title) {
			for (int i = 0; i < getChildCount(); i++) {
				ReportFile child = getChildAt(i);
				if (child.getTitle().equals(title)) {
					return child;
				}
			}
			return null;
		}

		public String getTitle() {
			return element.getTitle();
		}

		public ReportgroupelementType getElement() {
			return element;
		}

		@Override
		public File getParentFile() {
			return parent;
		}

		/**
		 * RGL report elements are neither directories nor files here, since only the folder type
		 * and the report type are matched.
		 */
		@Override
		public boolean isDirectory() {
			return element.getElementtype() == ReportgroupelementtypeType.folder;
		}

		@Override
		public boolean isFile() {
			return element.getElementtype() == ReportgroupelementtypeType.report;
		}

		/**
		 * Every node reports that it exists, including detached files made from typed names.
		 */
		@Override
		public boolean exists() {
			return true;
		}

		public boolean isRoot() {
			return parent == null;
		}

	}
}
