/*
 * Feeds a ViewPager2 intro carousel with three fixed pages, each a new IntroSingleFragment built
 * from a header, a description and a drawable. createFragment copies one list entry into the
 * fragment's arguments, and getItemCount ties the page count to that list.
 */
package carparts.online.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import carparts.online.R;
import carparts.online.controllers.viewpagers.intro.IntroSingleFragment;
import carparts.online.utils.Triplet;

import java.util.ArrayList;

public class IntroAdapter extends FragmentStateAdapter
{
    /**
     * Each Triplet holds the header text, the description text and the drawable id, in that order;
     * an instance initializer of an anonymous ArrayList subclass fills the list.
     */
    ArrayList<Triplet<String, String, Integer>> list = new ArrayList<Triplet<String, String, Integer>>()
    {
        {
            add(new Triplet<>("Bu parça aracınıza gelsin", "Online yedek parça olarak bilgi, birikim ve tecrübelerimizle senelerdir en kaliteli hizmeti vermek için çalışıyoruz. Aracınız beklemez, bu parça aracınıza gelsin!", R.drawable.intro1));
            add(new Triplet<>("Bildirimlere izin verin", "Bildirimlere izin vererek kampanya ve fırsatlarımızdan ilk siz haberdar olabilirsiniz. Tüm yenilikleri ilk sen gör!", R.drawable.intro2));
            add(new Triplet<>("Onlinexpress ve Garaj", "Onlinexpress ve garaj hizmetimizi beta sürümü ile yayına aldık. İnanıyoruz ki çok seveceksin. Hadi sende aracını garajına kaydet!", R.drawable.intro3));
        }
    };

    public IntroAdapter(@NonNull Fragment fragment)
    {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position)
    {
        Fragment fragment = new IntroSingleFragment();
        Bundle args = new Bundle();
        // These three argument keys must match whatever reads the fragment's arguments; renaming
        // one here alone would leave that value missing.
        args.putString("Header_Str", list.get(position).first);
        args.putString("Desc_Str", list.get(position).second);
        args.putInt("Image_Int", list.get(position).third);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount()
    {
        // Adding or removing an entry in the list changes the number of pages with no other edit.
        return list.size();
    }
}
