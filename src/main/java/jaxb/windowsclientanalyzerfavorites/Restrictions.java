package jaxb.windowsclientanalyzerfavorites;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBToStringStrategy;
import org.jvnet.jaxb2_commons.lang.ToString;
import org.jvnet.jaxb2_commons.lang.ToStringStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * Java class for restrictions complex type: the operations that restrict an analyzer bookmark.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "restrictions", propOrder = {
	"binop"
})
public class Restrictions implements Cloneable, CopyTo, Equals, ToString {

	protected List<Binop> binop;

	/**
	 * Creates a new {@link Restrictions} with every property unset.
	 */
	public Restrictions() {
		super();
	}

	/**
	 * Creates a new {@link Restrictions} with the given property values. Lists are kept as passed,
	 * not copied.
	 */
	public Restrictions(final List<Binop> binop) {
		super();
		this.binop = binop;
	}

	/**
	 * Gets the value of the binop property. This returns the live list, created on first access,
	 * so items are added through it; there is no set method.
	 */
	public List<Binop> getBinop() {
		if (binop == null) {
			binop = new ArrayList<Binop>();
		}
		return this.binop;
	}

	public boolean equals(final ObjectLocator thisLocator, final ObjectLocator thatLocator, final Object object, final EqualsStrategy strategy) {
		if (!(object instanceof Restrictions)) {
			return false;
		}
		if (this == object) {
			return true;
		}
		final Restrictions that = ((Restrictions) object);
		{
			List<Binop> lhsBinop;
			lhsBinop = this.getBinop();
			List<Binop> rhsBinop;
			rhsBinop = that.getBinop();
			if (!strategy.equals(LocatorUtils.property(thisLocator, "binop", lhsBinop), LocatorUtils.property(thatLocator, "binop", rhsBinop), lhsBinop, rhsBinop)) {
				return false;
			}
		}
		return true;
	}

	public boolean equals(final Object object) {
		final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
		return equals(null, null, object, strategy);
	}

	public Object clone() {
		return copyTo(createNewInstance());
	}

	public Object copyTo(final Object target) {
		final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
		return copyTo(null, target, strategy);
	}

	public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
		final Object draftCopy = ((target == null) ? createNewInstance() : target);
		if (draftCopy instanceof Restrictions) {
			final Restrictions copy = ((Restrictions) draftCopy);
			if ((this.binop != null) && (!this.binop.isEmpty())) {
				List<Binop> sourceBinop;
				sourceBinop = this.getBinop();
				@SuppressWarnings("unchecked")
				List<Binop> copyBinop = ((List<Binop>) strategy.copy(LocatorUtils.property(locator, "binop", sourceBinop), sourceBinop));
				copy.binop = null;
				copy.getBinop().addAll(copyBinop);
			} else {
				copy.binop = null;
			}
		}
		return draftCopy;
	}

	public Object createNewInstance() {
		return new Restrictions();
	}

	public String toString() {
		final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
		final StringBuilder buffer = new StringBuilder();
		append(null, buffer, strategy);
		return buffer.toString();
	}

	public StringBuilder append(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		strategy.appendStart(locator, this, buffer);
		appendFields(locator, buffer, strategy);
		strategy.appendEnd(locator, this, buffer);
		return buffer;
	}

	public StringBuilder appendFields(final ObjectLocator locator, final StringBuilder buffer, final ToStringStrategy strategy) {
		{
			List<Binop> theBinop;
			theBinop = this.getBinop();
			strategy.appendField(locator, this, "binop", buffer, theBinop);
		}
		return buffer;
	}

	// Fluent setters that change this object and return it for chaining. The list forms add to the
	// items already present.
	public Restrictions withBinop(final Binop... values) {
		if (values != null) {
			for (final Binop value : values) {
				getBinop().add(value);
			}
		}
		return this;
	}

	public Restrictions withBinop(final Collection<Binop> values) {
		if (values != null) {
			getBinop().addAll(values);
		}
		return this;
	}

}
