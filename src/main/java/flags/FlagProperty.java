/*
 * Holds one flag condition: its key, value, operator, type, negation and dependency chain. Gson
 * maps the JSON names "value", "operator" and "dependency_chain" onto the private fields. equals
 * and hashCode both use the same six fields, so equal instances hash alike in sets and map keys.
 */
package flags;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class FlagProperty {

    public final String key;

    /**
     * Private, so only equals, hashCode and toString, plus Gson's reflective field access, read
     * this value.
     */
    @SerializedName("value")
    private final Object propertyValue;

    @SerializedName("operator")
    private final FlagOperator propertyOperator;

    public final FlagType type;
    public final Boolean negation;

    /**
     * May be null. equals and hashCode treat null as an ordinary value, equal only to another
     * null.
     */
    @SerializedName("dependency_chain")
    private final List<String> dependencyChain;

    /**
     * Creates a new {@link FlagProperty}.
     *
     * @param key              Property key.
     * @param propertyValue    Property value.
     * @param propertyOperator Property operator.
     * @param type             Property type.
     * @param negation         Negation flag.
     * @param dependencyChain  flag dependency chain.
     */
    public FlagProperty(
        String key,
        Serializable propertyValue,
        FlagOperator propertyOperator,
        FlagType type,
        Boolean negation,
        ArrayList dependencyChain) {

        this.key = key;
        this.propertyValue = propertyValue;
        this.propertyOperator = propertyOperator;
        this.type = type;
        this.negation = negation;
        this.dependencyChain = dependencyChain;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlagProperty other)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.key, other.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.propertyValue, other.propertyValue)) {
            return false;
        }
        // Enum fields compare by identity, which is the same as equality for enum constants.
        if (this.propertyOperator != other.propertyOperator) {
            return false;
        }
        if (this.type != other.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.negation, other.negation)) {
            return false;
        }
        return Intrinsics.areEqual(this.dependencyChain, other.dependencyChain);
    }

    @Override
    public int hashCode() {
        // Unlike the other fields, key is hashed without a null check, so hashCode needs a
        // non-null key. For example, with every other field null the result is key.hashCode()
        // times 31 to the fifth power.
        int result = this.key.hashCode() * 31;
        result = (result + (this.propertyValue == null ? 0 : this.propertyValue.hashCode())) * 31;
        result = (result + (this.propertyOperator == null ? 0 : this.propertyOperator.hashCode())) * 31;
        result = (result + (this.type == null ? 0 : this.type.hashCode())) * 31;
        result = (result + (this.negation == null ? 0 : this.negation.hashCode())) * 31;
        return result + (this.dependencyChain == null ? 0 : this.dependencyChain.hashCode());
    }

    @Override
    public String toString() {
        return "FlagProperty(key=" + this.key + ", propertyValue=" + this.propertyValue + ", propertyOperator=" + this.propertyOperator + ", type=" + this.type + ", negation=" + this.negation + ", dependencyChain=" + this.dependencyChain + ')';
    }

}
