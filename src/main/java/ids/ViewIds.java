package ids;

final  public class ViewIds {
     /**
      * Literal resource id that must stay equal to the generated id.
      */
     public static final int view_tree_view_model_store_owner = 2131297492;
}
