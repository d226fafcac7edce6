package properties;

/** Holder of a property that has no value until it is first set. */
public final class NotNullVar {
    public Object value;
}
