package com.velrotra.android.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.di.Injectable
import com.velrotra.android.ui.main.event.EventsFragment

class EventsActivity : BaseActivity(), Injectable {

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, EventsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_events)
        val toolbar = findViewById<Toolbar>(com.velrotra.android.R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.elevation = 0f
        supportActionBar?.title = (supportFragmentManager.findFragmentById(R.id.eventPage) as EventsFragment).getRoleTitle()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }
}
