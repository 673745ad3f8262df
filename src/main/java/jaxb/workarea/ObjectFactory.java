package jaxb.workarea;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the jaxb.workarea package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: jaxb.workarea
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link WorkAreaState }
     *
     */
    public WorkAreaState createWorkAreaState() {
        // Marked @XmlRegistry, this class is what a JAXBContext built from the package name loads
        // to learn the package's types. The return type of each create method registers that
        // class, so dropping a method can leave its type unknown to such a context. The factory
        // holds no state. Every method returns a new object with all properties unset, never a
        // shared one, so changes to one result never show in another.
        return new WorkAreaState();
    }

    /**
     * Create an instance of {@link EnumerationQuery }
     *
     */
    public EnumerationQuery createEnumerationQuery() {
        return new EnumerationQuery();
    }

    /**
     * Create an instance of {@link SearchFavoritesRootZipped }
     *
     */
    public SearchFavoritesRootZipped createSearchFavoritesRootZipped() {
        return new SearchFavoritesRootZipped();
    }

    /**
     * Create an instance of {@link ManageSearchFavoritesState }
     *
     */
    public ManageSearchFavoritesState createManageSearchFavoritesState() {
        // All four child states start null, so each element is absent if the object is marshalled
        // unchanged.
        return new ManageSearchFavoritesState();
    }

    /**
     * Create an instance of {@link TableColumnState }
     *
     */
    public TableColumnState createTableColumnState() {
        return new TableColumnState();
    }

    /**
     * Create an instance of {@link DimensionType }
     *
     */
    public DimensionType createDimensionType() {
        return new DimensionType();
    }

    /**
     * Create an instance of {@link FrameState }
     *
     */
    public FrameState createFrameState() {
        return new FrameState();
    }

    /**
     * Create an instance of {@link SearchFavoritesRoot }
     *
     */
    public SearchFavoritesRoot createSearchFavoritesRoot() {
        return new SearchFavoritesRoot();
    }

    /**
     * Create an instance of {@link BooleanQueryTableRow }
     *
     */
    public BooleanQueryTableRow createBooleanQueryTableRow() {
        return new BooleanQueryTableRow();
    }

    /**
     * Create an instance of {@link TextFieldState }
     *
     */
    public TextFieldState createTextFieldState() {
        return new TextFieldState();
    }

    /**
     * Create an instance of {@link SplitPaneState }
     *
     */
    public SplitPaneState createSplitPaneState() {
        return new SplitPaneState();
    }

    /**
     * Create an instance of {@link TableState }
     *
     */
    public TableState createTableState() {
        return new TableState();
    }

    /**
     * Create an instance of {@link DialogFrameState }
     *
     */
    public DialogFrameState createDialogFrameState() {
        return new DialogFrameState();
    }

    /**
     * Create an instance of {@link EnumerationQueryTableRow }
     *
     */
    public EnumerationQueryTableRow createEnumerationQueryTableRow() {
        return new EnumerationQueryTableRow();
    }

    /**
     * Create an instance of {@link SearchHistoryState }
     *
     */
    public SearchHistoryState createSearchHistoryState() {
        return new SearchHistoryState();
    }

    /**
     * Create an instance of {@link SearchSettingsRoot }
     *
     */
    public SearchSettingsRoot createSearchSettingsRoot() {
        return new SearchSettingsRoot();
    }

    /**
     * Create an instance of {@link CardState }
     *
     */
    public CardState createCardState() {
        return new CardState();
    }

    /**
     * Create an instance of {@link SearchFrameState }
     *
     */
    public SearchFrameState createSearchFrameState() {
        return new SearchFrameState();
    }

    /**
     * Create an instance of {@link DialogName }
     *
     */
    public DialogName createDialogName() {
        return new DialogName();
    }

    /**
     * Create an instance of {@link WorkAreaRoot }
     *
     */
    public WorkAreaRoot createWorkAreaRoot() {
        return new WorkAreaRoot();
    }

    /**
     * Create an instance of {@link LayoutState }
     *
     */
    public LayoutState createLayoutState() {
        return new LayoutState();
    }

    /**
     * Create an instance of {@link TreeTableRowIdentifiersState }
     *
     */
    public TreeTableRowIdentifiersState createTreeTableRowIdentifiersState() {
        return new TreeTableRowIdentifiersState();
    }

    /**
     * Create an instance of {@link SearchFavoriteState }
     *
     */
    public SearchFavoriteState createSearchFavoriteState() {
        return new SearchFavoriteState();
    }

    /**
     * Create an instance of {@link SearchState }
     *
     */
    public SearchState createSearchState() {
        return new SearchState();
    }

    /**
     * Create an instance of {@link AddSearchFavoriteState }
     *
     */
    public AddSearchFavoriteState createAddSearchFavoriteState() {
        return new AddSearchFavoriteState();
    }

    /**
     * Create an instance of {@link KernelListedKey }
     *
     */
    public KernelListedKey createKernelListedKey() {
        return new KernelListedKey();
    }

    /**
     * Create an instance of {@link LibraryOutermostShelfState }
     *
     */
    public LibraryOutermostShelfState createLibraryOutermostShelfState() {
        return new LibraryOutermostShelfState();
    }

    /**
     * Create an instance of {@link DialogSettingsRootZipped }
     *
     */
    public DialogSettingsRootZipped createDialogSettingsRootZipped() {
        return new DialogSettingsRootZipped();
    }

    /**
     * Create an instance of {@link WorkAreaTransportRoot }
     *
     */
    public WorkAreaTransportRoot createWorkAreaTransportRoot() {
        return new WorkAreaTransportRoot();
    }

    /**
     * Create an instance of {@link TableMultilineState }
     *
     */
    public TableMultilineState createTableMultilineState() {
        return new TableMultilineState();
    }

    /**
     * Create an instance of {@link QueryTableState }
     *
     */
    public QueryTableState createQueryTableState() {
        return new QueryTableState();
    }

    /**
     * Create an instance of {@link ScrollPaneState }
     *
     */
    public ScrollPaneState createScrollPaneState() {
        return new ScrollPaneState();
    }

    /**
     * Create an instance of {@link DialogState }
     *
     */
    public DialogState createDialogState() {
        return new DialogState();
    }

    /**
     * Create an instance of {@link IslandState }
     *
     */
    public IslandState createIslandState() {
        return new IslandState();
    }

    /**
     * Create an instance of {@link HorizontalSplit }
     *
     */
    public HorizontalSplit createHorizontalSplit() {
        return new HorizontalSplit();
    }

    /**
     * Create an instance of {@link ResultTableState }
     *
     */
    public ResultTableState createResultTableState() {
        return new ResultTableState();
    }

    /**
     * Create an instance of {@link SearchSettingsRootZipped }
     *
     */
    public SearchSettingsRootZipped createSearchSettingsRootZipped() {
        return new SearchSettingsRootZipped();
    }

    /**
     * Create an instance of {@link TextQueryTableRow }
     *
     */
    public TextQueryTableRow createTextQueryTableRow() {
        return new TextQueryTableRow();
    }

    /**
     * Create an instance of {@link LibraryInnerShelfState }
     *
     */
    public LibraryInnerShelfState createLibraryInnerShelfState() {
        return new LibraryInnerShelfState();
    }

    /**
     * Create an instance of {@link DialogSettingsRoot }
     *
     */
    public DialogSettingsRoot createDialogSettingsRoot() {
        return new DialogSettingsRoot();
    }

    /**
     * Create an instance of {@link LeftOpenIntervalTextQuery }
     *
     */
    public LeftOpenIntervalTextQuery createLeftOpenIntervalTextQuery() {
        return new LeftOpenIntervalTextQuery();
    }

    /**
     * Create an instance of {@link KernelNamedKey }
     *
     */
    public KernelNamedKey createKernelNamedKey() {
        return new KernelNamedKey();
    }

    /**
     * Create an instance of {@link KernelNamedValue }
     *
     */
    public KernelNamedValue createKernelNamedValue() {
        return new KernelNamedValue();
    }

    /**
     * Create an instance of {@link VerticalSplit }
     *
     */
    public VerticalSplit createVerticalSplit() {
        return new VerticalSplit();
    }

    /**
     * Create an instance of {@link SearchHistoriesState }
     *
     */
    public SearchHistoriesState createSearchHistoriesState() {
        return new SearchHistoriesState();
    }

    /**
     * Create an instance of {@link InvalidTextQuery }
     *
     */
    public InvalidTextQuery createInvalidTextQuery() {
        return new InvalidTextQuery();
    }

    /**
     * Create an instance of {@link WorkAreaSet }
     *
     */
    public WorkAreaSet createWorkAreaSet() {
        return new WorkAreaSet();
    }

    /**
     * Create an instance of {@link ClosedIntervalTextQuery }
     *
     */
    public ClosedIntervalTextQuery createClosedIntervalTextQuery() {
        return new ClosedIntervalTextQuery();
    }

    /**
     * Create an instance of {@link FilterState }
     *
     */
    public FilterState createFilterState() {
        return new FilterState();
    }

    /**
     * Create an instance of {@link LocationType }
     *
     */
    public LocationType createLocationType() {
        // Both coordinates start null, so getX and getY read 0, and copyTo keeps them null in a
        // copy.
        return new LocationType();
    }

    /**
     * Create an instance of {@link BinaryTextQuery }
     *
     */
    public BinaryTextQuery createBinaryTextQuery() {
        return new BinaryTextQuery();
    }

    /**
     * Create an instance of {@link RightOpenIntervalTextQuery }
     *
     */
    public RightOpenIntervalTextQuery createRightOpenIntervalTextQuery() {
        return new RightOpenIntervalTextQuery();
    }

    /**
     * Create an instance of {@link TreeTableState }
     *
     */
    public TreeTableState createTreeTableState() {
        return new TreeTableState();
    }

    /**
     * Create an instance of {@link TabPaneState }
     *
     */
    public TabPaneState createTabPaneState() {
        return new TabPaneState();
    }

    /**
     * Create an instance of {@link TabState }
     *
     */
    public TabState createTabState() {
        return new TabState();
    }

    /**
     * Create an instance of {@link PaneState }
     *
     */
    public PaneState createPaneState() {
        return new PaneState();
    }

    /**
     * Create an instance of {@link RenameSearchFavoriteState }
     *
     */
    public RenameSearchFavoriteState createRenameSearchFavoriteState() {
        return new RenameSearchFavoriteState();
    }

    /**
     * Create an instance of {@link WorkAreaTransport }
     *
     */
    public WorkAreaTransport createWorkAreaTransport() {
        return new WorkAreaTransport();
    }

    /**
     * Create an instance of {@link SplitState }
     *
     */
    public SplitState createSplitState() {
        return new SplitState();
    }

    /**
     * Create an instance of {@link LibraryState }
     *
     */
    public LibraryState createLibraryState() {
        // Its dialogLibraryState is null until set, so the child element is absent when marshalled
        // as is.
        return new LibraryState();
    }

    /**
     * Create an instance of {@link WorkAreaRootZipped }
     *
     */
    public WorkAreaRootZipped createWorkAreaRootZipped() {
        return new WorkAreaRootZipped();
    }

    /**
     * Create an instance of {@link SearchFavoritesState }
     *
     */
    public SearchFavoritesState createSearchFavoritesState() {
        return new SearchFavoritesState();
    }

    /**
     * Create an instance of {@link TextFieldSelectionState }
     *
     */
    public TextFieldSelectionState createTextFieldSelectionState() {
        return new TextFieldSelectionState();
    }

}
