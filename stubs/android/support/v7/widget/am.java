package android.support.v7.widget;

/** Stand-in for the support library's default item animator; the stand-in RecyclerView does not animate. */
public class am {
}
