package flags;

/**
 * The operators that FlagParser.parseOperator reads, and UNKNOWN for any other string.
 */
public enum FlagOperator {
    EXACT,
    IS_NOT,
    ICONTAINS,
    NOT_ICONTAINS,
    REGEX,
    NOT_REGEX,
    GT,
    GTE,
    LT,
    LTE,
    IS_SET,
    IS_NOT_SET,
    IS_DATE_AFTER,
    IS_DATE_BEFORE,
    SEMVER_EQ,
    SEMVER_NEQ,
    SEMVER_GT,
    SEMVER_GTE,
    SEMVER_LT,
    SEMVER_LTE,
    SEMVER_TILDE,
    SEMVER_CARET,
    SEMVER_WILDCARD,
    IN,
    FLAG_EVALUATES_TO,
    UNKNOWN
}
