package zenlavia.wom.nd91;

/**
 * Holds one custom permission name as a string constant scoped to this package.
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="zenlavia.wom.nd91.permission.JPUSH_MESSAGE";
    }
}
