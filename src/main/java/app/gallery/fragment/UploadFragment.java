/*
 * Builds a screen whose tab indicator and view pager are both filled from one paged load.
 * onCreateView inflates the binding and runs initViews, which creates the pager adapter and the
 * tab navigator. It then runs initPresenter, which creates the loader with this fragment as its
 * callback and starts a refresh while the host shows progress. The result comes back through
 * onDataLoaded, which adds a leading category, saves the list and passes titles and data to the
 * two adapters. The progress and retry handling casts the host to HomeActivity.
 */
package app.gallery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualarel.game.pixel.activity.BaseAppCompatActivity;
import com.qualarel.game.pixel.activity.HomeActivity;
import com.qualarel.game.pixel.bean.CategoryBean;
import com.qualarel.game.pixel.bean.UploadBean;

import app.binding.ConstraintIndicatorBinding;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import paging.ListPresenter;
import paging.PagingCallback;
import paging.PagingLoader;
import app.state.AppState;
import app.pixel.ui2.CategoryPagerAdapter;
import app.pixel.ui2.TabTitleAdapter;
import me.yokeyword.fragmentation.SupportFragment;

import java.util.ArrayList;
import java.util.List;

public class UploadFragment extends SupportFragment implements PagingCallback{

    /**
     * Created in onCreateView and set to null in onDestroyView.
     */
    private ConstraintIndicatorBinding binding;
    private CategoryPagerAdapter uploadAdapter;
    private TabTitleAdapter categoryAdapter;
    /**
     * Kept as a field so the retry click can repeat the same load.
     */
    private PagingLoader presenter;

    public static UploadFragment newInstance() {
        return new UploadFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, since the framework attaches the returned root itself.
        binding = ConstraintIndicatorBinding.inflate(inflater, container, false);
        ConstraintLayout rootView = binding.getRoot();
        // initViews runs first so that both adapters exist before the load whose results
        // onDataLoaded writes into them.
        initViews();
        initPresenter();
        return rootView;
    }

    private void initPresenter() {
        // Uses id 0 and mode 2, the same values WorkListFragment passes when it is not showing a
        // user's uploads.
        presenter = new ListPresenter(0, this, getContext(), 2);
        if (getActivity() != null) {
            ((HomeActivity) getActivity()).showProgress();
        }
        // The result arrives through onDataLoaded, or through onLoadFailed on failure.
        presenter.load(true, 0);
    }

    private void initViews() {
        uploadAdapter = new CategoryPagerAdapter(getChildFragmentManager(), false);
        binding.viewPager.setAdapter(uploadAdapter);
        initCategoryList();
        // The network error layout also acts as the retry button: a click shows progress and
        // repeats the first load with the same arguments.
        binding.layoutNetError.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //retry
                if (getActivity() != null) {
                    ((HomeActivity) getActivity()).showProgress();
                }
                presenter.load(true, 0);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding here releases the destroyed views; a later onCreateView inflates a
        // new one.
        binding = null;
    }

    @Override
    public void onDataLoaded(boolean refresh, Object object) {
        // Results that arrive after the activity starts finishing, or that are not an UploadBean,
        // are ignored.
        if (getActivity() != null && !getActivity().isFinishing() && object instanceof UploadBean) {
            UploadBean bean = (UploadBean) object;
            // Mutates the bean's own list, so the saved list, the titles and the pager all see the
            // new first entry; for example, categories [A, B] become [new, A, B] and three tabs
            // are shown.
            bean.getCategoryList().add(0, new CategoryBean(0, getContext().getString(2131886128)));
            // Titles are collected in list order, so tab i matches category i in the pager.
            List<String> names = new ArrayList<>();
            for (CategoryBean categoryBean : bean.getCategoryList()) {
                names.add(categoryBean.getTitle());
            }
            //设置分类
            AppState.saveCategoryList(getContext(), bean.getCategoryList());
            categoryAdapter.setTitles(names);
            uploadAdapter.setUploadBean(bean);

        }
    }

    public void reload() {
        // Works only after onCreateView has created uploadAdapter; unlike setEnabledState, it does
        // not check for null.
        uploadAdapter.refreshCurrent();
    }

    /**
     * Does nothing until onCreateView has created uploadAdapter.
     */
    public void setEnabledState(boolean loading) {
        if (uploadAdapter != null) {
            uploadAdapter.setLoadingVisible(loading);
        }
    }

    @Override
    public void onLoadFailed() {
        if (getActivity() != null) {
            ((BaseAppCompatActivity) getActivity()).showError();
        }
    }

    @Override
    public void onLoadEmpty() {

    }

    @Override
    public void hideContent() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((HomeActivity) getActivity()).dismissProgress();
            binding.layoutNetError.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void showContent() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((HomeActivity) getActivity()).dismissProgress();
            binding.layoutNetError.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The navigator reads its titles from categoryAdapter, which stays empty until onDataLoaded
     * sets them.
     */
    private void initCategoryList() {
        // 侧边指示器
        CommonNavigator navigator = new CommonNavigator(getContext());
        categoryAdapter = new TabTitleAdapter(getContext(), binding.viewPager, true);
        navigator.setAdapter(categoryAdapter);
        binding.indicator.setNavigator(navigator);
        // 自动同步tab和viewpager
        ViewPagerHelper.bind(binding.indicator, binding.viewPager);
    }
}
