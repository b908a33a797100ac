package inspect;

import annotations.Inspectable;

/**
 * With {@link Partner}, two inspectable classes that each hold a field of the other's type.
 */
@Inspectable
class Paired {
    /**
     * Each class holds a field of the other's type, which makes the association mutual.
     */
    Partner partner;
}

@Inspectable
class Partner {
    Paired paired;
}
