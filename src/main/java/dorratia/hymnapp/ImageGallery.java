/*
 * Shows a two-column grid of bundled photos inside the nav_host_fragment frame of the inherited
 * layout, and opens SlideShow on the tapped photo. onCreate inflates the gallery layout into that
 * frame and fills the parallel titles and images lists. initViews then builds the grid through
 * prepareData, which pairs both lists by index into Images objects for SatguruGalleryAdapter. A
 * tap sends both whole lists and the tapped index to SlideShow, so list order is what links the
 * grid to the slideshow. The toolbar arrow goes back, and the options menu adds a share action.
 */
package dorratia.hymnapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ImageGallery extends MainActivity {
    ImageView menu_rounded;
    RecyclerView gallery;
    SatguruGalleryAdapter GalleryAdapter;
    ArrayList<String> titles;
    ArrayList<Integer> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findViewById below searches the content view set during super.onCreate; if that view has
        // no nav_host_fragment, contentFrameLayout is null and addView throws.
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing a null root means the XML root element gets no layout params when inflated;
        // addView then assigns the frame's defaults.
        View view = inflater.inflate(R.layout.activity_image_gallery, null, false);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.nav_host_fragment);
        // Index 0 puts the gallery first among the frame's children, so views added later draw on
        // top of it.
        contentFrameLayout.addView(view, 0);
        menu_rounded = view.findViewById(R.id.menu_rounded);
        menu_rounded.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openthisDrawer();
            }
        });

        gallery = (RecyclerView) view.findViewById(R.id.gallery);

        // ArrayList is Serializable, which lets these lists go into the Bundle through
        // putSerializable on a tap.
        titles = new ArrayList<>();
        images = new ArrayList<>();

        // Title i must describe image i; the three identical Kanchenjunga Range entries map to
        // kanchenjunga_ranges, kanchenjunga_ranges_1 and kanchenjunga_ranges_2 by position alone.
        titles.add("Adi Kailash");
        titles.add("Adi Kailash and Parvati Kund");
        titles.add("Aishmuqam");
        titles.add("Amar Nath");
        titles.add("Amritsar Harmandir");
        titles.add("Annapurna - Gunji");
        titles.add("Badrinath Temple");
        titles.add("Saraswati River, Badrinath");
        titles.add("Brahma Kamal");
        titles.add("Brahmaputra River, Tibet");
        titles.add("Chaurasi Temple");
        titles.add("Devisthan");
        titles.add("Dhauliganga");
        titles.add("Dronagiri");
        titles.add("Dubdi Monastery, Yuksom");
        titles.add("Gangotri");
        titles.add("Shri Gauri Shankar ji Temple, Pahalgam");
        titles.add("Guru Padmasambhava Khecheopalri Monastery");
        titles.add("Gurudwara Ber Sahib Ji");
        titles.add("Hari Parbat, Srinagar");
        titles.add("Har Mukh");
        titles.add("Kabru and Kangchenjunga");
        titles.add("Kailash from Horso");
        titles.add("Kailash North Face");
        titles.add("Kailash South Face");
        titles.add("kailash with ashtapad and nandi south face");
        titles.add("Kanchenjunga Range");
        titles.add("Kanchenjunga Range");
        titles.add("Kanchenjunga Range");
        titles.add("Manasbal Lake, Kashmir");
        titles.add("Khecheopalri Lake");
        titles.add("Koti Teerth, Baramulla");
        titles.add("Qumran Caves, Israel");
        titles.add("Mamal Temple, Pahalgam");
        titles.add("Manimahesh");
        titles.add("Mansarovar");
        titles.add("Mansarovar Gurla Mandhata");
        titles.add("Mer de Glace, France");
        titles.add("Monastery of El Paular, Spain");
        titles.add("Montserrat, Spain");
        titles.add("Nabhidhang");
        titles.add("Nanda Devi");
        titles.add("Nanda Devi Trek, Himalaya");
        titles.add("Neelgarh, Kashmir");
        titles.add("Om Parvat Mountain");
        titles.add("Durbar Square Temple, Nepal");
        titles.add("Prayag, Kashmir");
        titles.add("Ravangla Monastery");
        titles.add("Rudraprayag");
        titles.add("Teresa of Ávila, Spain");
        titles.add("Sanghak Choeling Monastery Pelling");
        titles.add("Sarnath");
        titles.add("Shesh Nag");
        titles.add("Shishunaga, Tibet");
        titles.add("Shiv Marg Cave, Chandanwari");
        titles.add("Sleeping Buddha, Bangkok");
        titles.add("Sleeping Vishnu, Nepal");
        titles.add("Srirampur Yagoda Satsang Yukteshwar Giri");
        titles.add("St. James Cathedral Santiago, Spain");
        titles.add("St. Lucas Monastery, Greece");
        titles.add("St. Peter's Basilica, Vatican City");
        titles.add("Temple of Poseidon, Sounion, Greece");
        titles.add("Verinag, Kashmir");
        titles.add("Wailing Wall Jerusalem");
        titles.add("Yamnotri");

        // Both lists hold 65 entries. prepareData loops over titles.size() and calls
        // images.get(i), so an extra title throws IndexOutOfBoundsException and an extra image is
        // left out of the grid without any error.
        images.add(R.drawable.adi_kailash);
        images.add(R.drawable.adi_kaish_and_parvati_kund);
        images.add(R.drawable.aish_muqqam);
        images.add(R.drawable.amarnath);
        images.add(R.drawable.amritsar_har_mandir);
        images.add(R.drawable.annapurna_from_gunji);
        images.add(R.drawable.badrinath_and_saraswati_river);
        images.add(R.drawable.badrinath_and_saraswati_river_1);
        images.add(R.drawable.brahmakamal);
        images.add(R.drawable.brahmaputra_river_at_saga_tibet);
        images.add(R.drawable.chourasi_temple);
        images.add(R.drawable.devisthan);
        images.add(R.drawable.dhauliganga);
        images.add(R.drawable.dronagiri);
        images.add(R.drawable.dubdi_monastery_yuksom);
        images.add(R.drawable.gangotri);
        images.add(R.drawable.gaurishankar_temple_pahalgam);
        images.add(R.drawable.guru_padmasambhav_kheocheopalri_monastery);
        images.add(R.drawable.gurudwara_ber_sahib);
        images.add(R.drawable.hari_parbat_srinagar);
        images.add(R.drawable.harmukh);
        images.add(R.drawable.kabru_and_kanchenjunga);
        images.add(R.drawable.kailash_from_horso_pass);
        images.add(R.drawable.kailash_north_face_1);
        images.add(R.drawable.kailash_south_face);
        images.add(R.drawable.kailash_with_ashtapad_and_nandi_south_face);
        images.add(R.drawable.kanchenjunga_ranges);
        images.add(R.drawable.kanchenjunga_ranges_1);
        images.add(R.drawable.kanchenjunga_ranges_2);
        images.add(R.drawable.kashmir_manasbal);
        images.add(R.drawable.kheocheopalri_lake);
        images.add(R.drawable.kotiteerth_baramullah);
        images.add(R.drawable.kumaran_caves_jerusalem_israel);
        images.add(R.drawable.mamal_temple_pahalgam);
        images.add(R.drawable.manimahesh);
        images.add(R.drawable.mansarovar);
        images.add(R.drawable.mansarovar_gurla_mandata);
        images.add(R.drawable.mer_glacier_france);
        images.add(R.drawable.monastery_el_paular_spain);
        images.add(R.drawable.montserrat_spain);
        images.add(R.drawable.nabhidang);
        images.add(R.drawable.nanda_devi);
        images.add(R.drawable.nandadevi_trek_in_himalayas);
        images.add(R.drawable.neelgrah_kashmir);
        images.add(R.drawable.om_parvat);
        images.add(R.drawable.pashupatinath_nepal);
        images.add(R.drawable.prayag_kashmir);
        images.add(R.drawable.ravangla_monastery);
        images.add(R.drawable.rudraprayag);
        images.add(R.drawable.saint_teresa_avila_spain);
        images.add(R.drawable.sanga_choeling_monastery_pelling);
        images.add(R.drawable.sarnath);
        images.add(R.drawable.sheshnag);
        images.add(R.drawable.shishupanga_tibet);
        images.add(R.drawable.shiv_marg_cave_chandanwari);
        images.add(R.drawable.sleeping_buddha_bangkok);
        images.add(R.drawable.sleeping_vishnu_nepal);
        images.add(R.drawable.srirampur_yagoda_satsang_yukteshwar_giri);
        images.add(R.drawable.st_james_cathedral_santiago_spain);
        images.add(R.drawable.st_lucas_monastery_greece);
        images.add(R.drawable.st_peter_basilica_vatican_city);
        images.add(R.drawable.temple_of_poseidon_and_cape_sunion_greece);
        images.add(R.drawable.verinag_kashmir);
        images.add(R.drawable.wailing_wall_jerusalem);
        images.add(R.drawable.yamnotri);



        // Must run after both lists are filled, because prepareData copies them at this point and
        // entries added later would not reach the adapter.
        initViews();

        // position is the adapter index, which equals the index into titles and images because
        // prepareData keeps their order.
        gallery.addOnItemTouchListener(new SatguruGalleryAdapter.RecyclerTouchListener(getApplicationContext(), gallery, new SatguruGalleryAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                ImageView imageView = view.findViewById(R.id.thumbnail);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // The whole lists travel with the index: tapping the third cell, for example,
                // sends position 2, which picks Aishmuqam and R.drawable.aish_muqqam. The keys
                // images, names and position are the only link to SlideShow, so a key renamed here
                // must also be renamed where SlideShow reads its extras.
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", images);
                bundle.putSerializable("names", titles);
                bundle.putInt("position", position);
                Intent intent = new Intent(ImageGallery.this, SlideShow.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        getSupportActionBar().setTitle(getResources().getString(R.string.menu_gallery));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The back arrow replaces the navigation icon, and its listener calls onBackPressed, so on
        // this screen the drawer is reached only through menu_rounded.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /*****************
     * This function used to inflate gridLayout
     **********/
    private void initViews() {
        // Tells RecyclerView that its own size does not change with the adapter's contents, so it
        // can skip relaying itself out when items change.
        gallery.setHasFixedSize(true);
        // use a grid layout manager with 2 columns
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        // Two columns turn the 65 entries into 33 rows, the last holding a single cell.
        gallery.setLayoutManager(layoutManager);
        ArrayList<Images> fetchData = prepareData();
        SatguruGalleryAdapter imageAdapter = new SatguruGalleryAdapter(getApplicationContext(), fetchData);
        gallery.setAdapter(imageAdapter);
    }

    /*****************
     * This function builds the list used by the RecyclerView to hold images and textview,
     * pairing each title with its drawable resource for SatguruGalleryAdapter to display.
     *
     **********/
    private ArrayList<Images> prepareData() {

        // Builds a fresh list on each call, one Images per title, in title order.
        ArrayList<Images> theimage = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            // This local shadows the images field, which is why the next lines reach the drawable
            // list through this.images.
            Images images = new Images();
            images.setTitle(titles.get(i));
            images.setUrl(this.images.get(i));
            theimage.add(images);
        }
        return theimage;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // findItem returns null when the current menu has no action_share item, and setVisible
        // would then throw; here the share action is switched on for this screen.
        MenuItem menuItem = menu.findItem(R.id.action_share);
        menuItem.setVisible(true);
        // Returning true keeps the menu displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // ACTION_SEND with text/plain reaches any app that accepts shared text; createChooser
        // makes the user pick one each time rather than using a saved default.
        if (id == R.id.action_share) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Spiritual Pilgrimage - Sacred Journeys");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nView the Photo Gallery on Spiritual Pilgrimage - Sacred Journeys.\n"+"https://www.pilgrimage.example/gallery/");
            startActivity(Intent.createChooser(sendIntent, "Choose One"));
        }
        // super is called for every item, share included, so any handling the superclass does for
        // a selection still runs.
        return super.onOptionsItemSelected(item);
    }

}
