/*
 * Kinds of flag property, as returned by FlagParser.parseType.
 */
package flags;

public enum FlagType {
    FLAG,
    PERSON,
    COHORT
}
