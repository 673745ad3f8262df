/*
 * Records a text field's selection as two int offsets, bound to XML by JAXB field access with
 * start before end. Comparison, copying and string output follow the jaxb2_commons pattern. The
 * plain Object-level methods pick the default JAXB strategy with null locators and hand off to
 * overloads that visit selectionStart, then selectionEnd. The values are stored exactly as given,
 * so nothing here keeps start at or below end.
 */
package jaxb.workarea;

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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextFieldSelectionState", propOrder = {
    "selectionStart",
    "selectionEnd"
})
public class TextFieldSelectionState implements Cloneable, CopyTo, Equals, ToString
{

    // Both offsets are 0 after the no-argument constructor.
    protected int selectionStart;
    protected int selectionEnd;

    public TextFieldSelectionState()
    {
    }

    public TextFieldSelectionState(int selectionStart, int selectionEnd)
    {
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
    }

    public int getSelectionStart()
    {
        return selectionStart;
    }

    public void setSelectionStart(int value)
    {
        this.selectionStart = value;
    }

    public int getSelectionEnd()
    {
        return selectionEnd;
    }

    public void setSelectionEnd(int value)
    {
        this.selectionEnd = value;
    }

    // The instanceof check runs first, so null gives false. Start is compared before end, and the
    // first difference returns false.
    public boolean equals(ObjectLocator leftLocator, ObjectLocator rightLocator, Object object, EqualsStrategy strategy) {
        if (!(object instanceof TextFieldSelectionState)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final TextFieldSelectionState that = ((TextFieldSelectionState) object);
        {
            int lhsSelectionStart;
            lhsSelectionStart = this.getSelectionStart();
            int rhsSelectionStart;
            rhsSelectionStart = that.getSelectionStart();
            // Property locators name the field being compared, so a strategy that records
            // differences can point at it.
            if (!strategy.equals(LocatorUtils.property(leftLocator, "selectionStart", lhsSelectionStart), LocatorUtils.property(rightLocator, "selectionStart", rhsSelectionStart), lhsSelectionStart, rhsSelectionStart)) {
                return false;
            }
        }
        {
            int lhsSelectionEnd;
            lhsSelectionEnd = this.getSelectionEnd();
            int rhsSelectionEnd;
            rhsSelectionEnd = that.getSelectionEnd();
            if (!strategy.equals(LocatorUtils.property(leftLocator, "selectionEnd", lhsSelectionEnd), LocatorUtils.property(rightLocator, "selectionEnd", rhsSelectionEnd), lhsSelectionEnd, rhsSelectionEnd)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    // Fills a new instance from createNewInstance through copyTo instead of calling Object.clone.
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(Object target) {
        final CopyStrategy strategy = JAXBCopyStrategy.INSTANCE;
        return copyTo(null, target, strategy);
    }

    public Object copyTo(ObjectLocator locator, Object target, CopyStrategy strategy) {
        // With a null target a new object is made; a target of another type comes back unchanged.
        final Object draftCopy = ((target == null)?createNewInstance():target);
        if (draftCopy instanceof TextFieldSelectionState) {
            final TextFieldSelectionState copy = ((TextFieldSelectionState) draftCopy);
            int sourceSelectionStart;
            sourceSelectionStart = this.getSelectionStart();
            // The offset is boxed for the strategy call and unboxed by the int cast on the way
            // back.
            int copySelectionStart = ((int) strategy.copy(LocatorUtils.property(locator, "selectionStart", sourceSelectionStart), sourceSelectionStart));
            copy.setSelectionStart(copySelectionStart);
            int sourceSelectionEnd;
            sourceSelectionEnd = this.getSelectionEnd();
            int copySelectionEnd = ((int) strategy.copy(LocatorUtils.property(locator, "selectionEnd", sourceSelectionEnd), sourceSelectionEnd));
            copy.setSelectionEnd(copySelectionEnd);
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new TextFieldSelectionState();
    }

    // The JAXB string strategy shapes the output: start marker, the two fields in order, end
    // marker.
    public String toString() {
        final ToStringStrategy strategy = JAXBToStringStrategy.INSTANCE;
        final StringBuilder buffer = new StringBuilder();
        append(null, buffer, strategy);
        return buffer.toString();
    }

    public StringBuilder append(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        strategy.appendStart(locator, this, buffer);
        appendFields(locator, buffer, strategy);
        strategy.appendEnd(locator, this, buffer);
        return buffer;
    }

    public StringBuilder appendFields(ObjectLocator locator, StringBuilder buffer, ToStringStrategy strategy) {
        {
            int theSelectionStart;
            theSelectionStart = this.getSelectionStart();
            strategy.appendField(locator, this, "selectionStart", buffer, theSelectionStart);
        }
        {
            int theSelectionEnd;
            theSelectionEnd = this.getSelectionEnd();
            strategy.appendField(locator, this, "selectionEnd", buffer, theSelectionEnd);
        }
        return buffer;
    }

    // Mutates this selection and returns it, so start and end can be set in one chain, e.g. new
    // TextFieldSelectionState().withSelectionStart(2).withSelectionEnd(5).
    public TextFieldSelectionState withSelectionStart(int value) {
        setSelectionStart(value);
        return this;
    }

    public TextFieldSelectionState withSelectionEnd(int value) {
        setSelectionEnd(value);
        return this;
    }

}
